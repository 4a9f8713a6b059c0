/*
 * Holds seventeen values for one config entry: the title, five info strings, three delete-pak
 * strings, rewardVideo, version, size, download, appUrl, updated, an int id and a Boolean potato
 * flag. An entry is filled either by the seventeen-argument constructor or by the no-argument
 * constructor followed by setters. Every getter returns its field unchanged, and no value is
 * validated, converted or derived.
 */
package com.bradatix.pubgiphoneconfig.recyclersetting;

public class ConfigData {

    String title;
    String configInfo1;
    String configInfo2;
    String deletePak1;
    String rewardVideo;
    String deletePak2;
    String deletePak3;
    String configInfo3;
    String configInfo4;
    String configInfo5;
    /**
     * Version, size and download are kept as strings, so nothing here parses them, compares them
     * or checks their format.
     */
    String version, size, download;
    int id;
    /**
     * Boxed Boolean, so it stays null unless it is set. Unboxing a null potato into a primitive
     * boolean throws a NullPointerException.
     */
    Boolean potato;
    String appUrl;
    String updated;

    /**
     * Leaves every reference field null and id at 0 until the setters fill them.
     */
    public ConfigData(){



    }

    /**
     * The parameter order differs from the field order. After the five info strings come size,
     * download, id, potato, appUrl, updated and version, then deletePak1 to deletePak3, with
     * rewardVideo last. Swapping two adjacent String arguments still compiles and silently stores
     * values in the wrong fields.
     */
    public ConfigData(String title, String configInfo1, String configInfo2, String configInfo3, String configInfo4, String configInfo5, String size, String download, int id,Boolean potato,String appUrl,String updated,String version,String deletePak1,String deletePak2,String deletePak3,String rewardVideo) {
        this.title = title;
        this.configInfo1 = configInfo1;
        this.configInfo2 = configInfo2;
        this.deletePak1 = deletePak1;
        this.rewardVideo = rewardVideo;
        this.deletePak2 = deletePak2;
        this.deletePak3 = deletePak3;
        this.configInfo3 = configInfo3;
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
     * Despite its parameter name, this setter writes potato. ConfigData has no field called
     * unlocked.
     */
    public void setPotato(Boolean unlocked) {
        this.potato = unlocked;
    }

}
