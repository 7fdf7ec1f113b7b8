/*
 * Gson target for one recommended cinema bar: scalar details, counts, status values and nested
 * lists of images and bar types. It only stores what the server sent; no value is validated,
 * converted or derived, and every getter returns the field itself, lists included.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema.cinemarecom;

import com.cyvolio.timealbum.common.Placeholder;

import java.util.List;

public class CinemaBarRecomResponse extends Placeholder {

    /**
     * Field names, snake_case ones included, are the JSON keys Gson matches, so renaming a field
     * stops it being filled; absent keys leave null, 0 or false.
     */
    private String id;
    private String description;
    private String mobile;
    private String validCode;
    /**
     * recom, member_num, movie_num and apply_status are ints, so a missing key reads as 0; this
     * class attaches no meaning to their values.
     */
    private int recom;
    private String movie_name;
    private String cover_img_id;
    private String owner_id;
    private String owner_name;
    private int member_num;
    private int movie_num;
    /**
     * update_time and create_time stay raw strings; nothing here parses them as dates.
     */
    private String update_time;
    private String create_time;
    private int apply_status;
    /**
     * auto_download reads false when its key is absent.
     */
    private boolean auto_download;
    private String last_movie_id;
    private String last_movie_name;
    /**
     * types and image_ids hold Integer elements; a non-numeric element makes Gson throw, which the
     * request task reports as -1 on success bodies or -2 on error bodies.
     */
    private List<Integer> types;
    private List<Integer> image_ids;
    /**
     * images and bar_types are null, not empty, when their keys are absent, so iterate only after
     * a null check.
     */
    private List<BarImageItem> images;
    private List<BarTypeItem> bar_types;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getValidCode() {
        return validCode;
    }

    public void setValidCode(String validCode) {
        this.validCode = validCode;
    }

    public int getRecom() {
        return recom;
    }

    public void setRecom(int recom) {
        this.recom = recom;
    }

    public String getMovie_name() {
        return movie_name;
    }

    public void setMovie_name(String movie_name) {
        this.movie_name = movie_name;
    }

    public String getCover_img_id() {
        return cover_img_id;
    }

    public void setCover_img_id(String cover_img_id) {
        this.cover_img_id = cover_img_id;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public int getMember_num() {
        return member_num;
    }

    public void setMember_num(int member_num) {
        this.member_num = member_num;
    }

    public int getMovie_num() {
        return movie_num;
    }

    public void setMovie_num(int movie_num) {
        this.movie_num = movie_num;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getApply_status() {
        return apply_status;
    }

    public void setApply_status(int apply_status) {
        this.apply_status = apply_status;
    }

    public boolean isAuto_download() {
        return auto_download;
    }

    public void setAuto_download(boolean auto_download) {
        this.auto_download = auto_download;
    }

    public String getLast_movie_id() {
        return last_movie_id;
    }

    public void setLast_movie_id(String last_movie_id) {
        this.last_movie_id = last_movie_id;
    }

    public String getLast_movie_name() {
        return last_movie_name;
    }

    public void setLast_movie_name(String last_movie_name) {
        this.last_movie_name = last_movie_name;
    }

    public List<Integer> getTypes() {
        return types;
    }

    public void setTypes(List<Integer> types) {
        this.types = types;
    }

    public List<Integer> getImage_ids() {
        return image_ids;
    }

    public void setImage_ids(List<Integer> image_ids) {
        this.image_ids = image_ids;
    }

    public List<BarImageItem> getImages() {
        return images;
    }

    public void setImages(List<BarImageItem> images) {
        this.images = images;
    }

    public List<BarTypeItem> getBar_types() {
        return bar_types;
    }

    public void setBar_types(List<BarTypeItem> bar_types) {
        this.bar_types = bar_types;
    }

    /**
     * Static nested so Gson can instantiate it without an enclosing response; it fills elements of
     * bar_types from the typeId and typeName keys.
     */
    public static class BarTypeItem {
        private int typeId;
        private String typeName;

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }

    /**
     * Static nested element of images; width and height are ints defaulting to 0 when absent, so
     * any ratio computed from them needs a guard against division by zero.
     */
    public static class BarImageItem {
        /**
         * imageId is a String while image_ids elements are Integer, so the two cannot be compared
         * without conversion.
         */
        private String imageId;
        private int width;
        private int height;

        public String getImageId() {
            return imageId;
        }

        public void setImageId(String imageId) {
            this.imageId = imageId;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

}
