/*
 * Wraps a list of like records, each pairing a userId string and a liked string with an int
 * config_id. Both classes are plain holders with getters and setters.
 */
package com.bradatix.pubgiphoneconfig.recyclersetting;

import java.util.ArrayList;

public class LikesModel {
     /**
      * Null until setLikes is called, since nothing initializes it.
      */
     ArrayList<likes> likes;

    public ArrayList<LikesModel.likes> getLikes() {
        return likes;
    }

    public void setLikes(ArrayList<LikesModel.likes> likes) {
        this.likes = likes;
    }

    public static class likes {
       String userId;
       String liked;
       int config_id;

        /**
         * liked is a String, not a boolean, so callers compare text values.
         */
        public likes(String userId, String liked, int config_id) {
            this.userId = userId;
            this.liked = liked;
            this.config_id = config_id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getLiked() {
            return liked;
        }

        public void setLiked(String liked) {
            this.liked = liked;
        }

        public int getConfig_id() {
            return config_id;
        }

        public void setConfig_id(int config_id) {
            this.config_id = config_id;
        }
    }
}
