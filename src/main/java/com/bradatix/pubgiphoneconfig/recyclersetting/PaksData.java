/*
 * Holds one pak entry with the same seventeen values as ConfigData plus an eighteenth, a Boolean
 * unlocked flag. The class neither extends nor refers to ConfigData, so a change to one class does
 * not reach the other. An entry is filled either by the eighteen-argument constructor or by the
 * no-argument constructor and setters. Getters return fields unchanged, and nothing is validated
 * or derived.
 */
package com.bradatix.pubgiphoneconfig.recyclersetting;

public class PaksData {
    String title;
    String configInfo1;
    String configInfo2;
    String deletePak1;
    String rewardVideo;
    String deletePak2;
    String deletePak3;
    String configInfo3;
    /**
     * A separate flag from potato, read through getUnlocked and written only by the constructor or
     * by setUnlocked.
     */
    Boolean unlocked;
    String configInfo4;
    String configInfo5;
    String version, size, download;
    int id;
    Boolean potato;
    String appUrl;
    String updated;

    /**
     * Leaves every reference field null, including both Boolean flags, and id at 0.
     */
    public PaksData(){



    }

    /**
     * Uses the same mixed order as the ConfigData constructor, with unlocked appended after
     * rewardVideo. Adjacent String or Boolean arguments can be swapped without a compile error,
     * for example potato and unlocked.
     */
    public PaksData(String title, String configInfo1, String configInfo2, String configInfo3, String configInfo4, String configInfo5, String size, String download, int id,Boolean potato,String appUrl,String updated,String version,String deletePak1,String deletePak2,String deletePak3,String rewardVideo,Boolean unlocked) {
        this.title = title;
        this.configInfo1 = configInfo1;
        this.configInfo2 = configInfo2;
        this.deletePak1 = deletePak1;
        this.rewardVideo = rewardVideo;
        this.deletePak2 = deletePak2;
        this.deletePak3 = deletePak3;
        this.configInfo3 = configInfo3;
        this.unlocked = unlocked;
        this.configInfo4 = configInfo4;
        this.configInfo5 = configInfo5;
        this.version = version;
        this.size = size;
        this.download = download;
        this.id = id;
        this.potato=potato;
        this.appUrl=appUrl;
        this.updated=updated;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVersion() {
        return version;
    }

    public void setRewardVideo(String rewardVideo) {
        this.rewardVideo = rewardVideo;
    }

    public String getRewardVideo() {
        return rewardVideo;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDeletePak1() {
        return deletePak1;
    }

    public void setDeletePak1(String deletePak1) {
        this.deletePak1 = deletePak1;
    }

    public String getDeletePak2() {
        return deletePak2;
    }

    public void setDeletePak2(String deletePak2) {
        this.deletePak2 = deletePak2;
    }

    public String getDeletePak3() {
        return deletePak3;
    }

    public void setDeletePak3(String deletePak3) {
        this.deletePak3 = deletePak3;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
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

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
    public Boolean getPotato() {
        return potato;
    }

    /**
     * Writes potato even though the parameter is named unlocked. The unlocked field stays
     * untouched, so callers that mean to change unlocked must use setUnlocked.
     */
    public void setPotato(Boolean unlocked) {
        this.potato = unlocked;
    }

    /**
     * Returns a boxed Boolean that may be null, so testing it directly with if (getUnlocked())
     * throws a NullPointerException when it was never set.
     */
    public Boolean getUnlocked() {
        return unlocked;
    }

    public void setUnlocked(Boolean unlocked) {
        this.unlocked = unlocked;
    }

}
