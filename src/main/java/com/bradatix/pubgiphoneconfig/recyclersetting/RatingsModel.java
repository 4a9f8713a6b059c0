/*
 * Holds a ratings response: a list of vote records, each carrying an id, a config id, a username
 * and a rating kept as text.
 */
package com.bradatix.pubgiphoneconfig.recyclersetting;

import java.util.ArrayList;

/** The ratings API's answer: the votes stored for a config, or for one user of it. */
public class RatingsModel {
    /**
     * Null until filled by the code that parses the response; getRatings returns this same list.
     */
    ArrayList<ratings> ratings;

    public ArrayList<ratings> getRatings() {
        return ratings;
    }

    /** One vote: rating is "true" for a like and "false" for a dislike. */
    public static class ratings {
        int id;
        String configId;
        String username;
        String rating;

        /**
         * The empty constructor lets a reflective deserializer create instances before it sets
         * their fields.
         */
        public ratings() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setConfigId(String configId) {
            this.configId = configId;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getRating() {
            return rating;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }
    }
}
