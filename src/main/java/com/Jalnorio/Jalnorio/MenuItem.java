/*
 * Immutable value for one menu hit, built by MainActivity.parseJSON from the hit's five string
 * fields and read back through getters.
 */
package com.Jalnorio.Jalnorio;

class MenuItem {

    private final String id;
    private final String title;
    private final String description;
    private final String photo;
    private final String descriptionlong;


    public MenuItem(String id, String title, String description, String photo, String descriptionlong) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.photo = photo;
        this.descriptionlong = descriptionlong;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPhoto() {
        return photo;
    }

    /**
     * Returns the hit's descriptionlong text, kept apart from the short description.
     */
    public String getDescriptionlong() {return descriptionlong;}

}
