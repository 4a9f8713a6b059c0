/*
 * Holds a list of config entries, each with a numeric id and twelve string fields: name, five info
 * texts, an importance text, a download URL, size, version, likes and mode. The outer class only
 * wraps the list. The nested class carries the data, with a constructor that fills every field
 * plus a getter and setter for each. Fields are package-private, so classes in the same package
 * can also read and write them directly.
 */
package com.bradatix.pubgiphoneconfig.recyclersetting;

import java.util.ArrayList;

public class ConfigModel {
    /**
     * Stays null until setMain_configs is called, because the field has no initializer; callers
     * must check before iterating.
     */
    ArrayList<main_configs> main_configs;

    public ArrayList<main_configs> getMain_configs() {
        return main_configs;
    }

    public void setMain_configs(ArrayList<main_configs> main_configs) {
        this.main_configs = main_configs;
    }

    /**
     * Static nested, so entries can be built without an instance of ConfigModel.
     */
    public static class main_configs {
        int id;
        String name;
        String configInfo1;
        String configInfo2;
        String configInfo3;
        String configInfo4;
        String configInfo5;
        String important;
        String downloadUrl;
        String size;
        String version;
        /**
         * Kept as a String like size and version, so any arithmetic or sorting on the count needs
         * a parse first, and a non-numeric value would fail there.
         */
        String likes;
        String mode;

        /**
         * All twelve string parameters share one type, so a call that swaps two of them still
         * compiles and silently puts values in the wrong fields; the argument order must follow
         * this signature exactly.
         */
        public main_configs(int id, String name, String configInfo1, String configInfo2, String configInfo3, String configInfo4, String configInfo5, String important, String downloadUrl, String size, String version, String likes, String mode) {
            this.id = id;
            this.name = name;
            this.configInfo1 = configInfo1;
            this.configInfo2 = configInfo2;
            this.configInfo3 = configInfo3;
            this.configInfo4 = configInfo4;
            this.configInfo5 = configInfo5;
            this.important = important;
            this.downloadUrl = downloadUrl;
            this.size = size;
            this.version = version;
            this.likes = likes;
            this.mode = mode;
        }

        public String getLikes() {
            return likes;
        }

        public void setLikes(String likes) {
            this.likes = likes;
        }

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getConfigInfo1() {
            return configInfo1;
        }

        public void setConfigInfo1(String configInfo1) {
            this.configInfo1 = configInfo1;
        }

        public String getConfigInfo2() {
            return configInfo2;
        }

        public void setConfigInfo2(String configInfo2) {
            this.configInfo2 = configInfo2;
        }

        public String getConfigInfo3() {
            return configInfo3;
        }

        public void setConfigInfo3(String configInfo3) {
            this.configInfo3 = configInfo3;
        }

        public String getConfigInfo4() {
            return configInfo4;
        }

        public void setConfigInfo4(String configInfo4) {
            this.configInfo4 = configInfo4;
        }

        public String getConfigInfo5() {
            return configInfo5;
        }

        public void setConfigInfo5(String configInfo5) {
            this.configInfo5 = configInfo5;
        }

        public String getImportant() {
            return important;
        }

        public void setImportant(String important) {
            this.important = important;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

    }
}
