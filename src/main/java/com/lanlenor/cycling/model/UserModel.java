/*
 * Holds a rider's profile as public string fields, each starting as an empty string rather than
 * null, so an unset field reads as empty. The getters return ten of the fields as they are;
 * birthdate, age, country and profile_pic have no getter and are read only through their fields.
 */
package com.lanlenor.cycling.model;

/**
 * The rider's profile as the server sends it; JsonParserUniversal fills the public fields.
 */
public class UserModel {
    public String name = "";
    public String fname = "";
    public String lname = "";
    public String email = "";
    public String birthdate = "";
    public String age = "";
    public String country = "";
    public String profile_pic = "";
    public String id = "";
    public String user_id = "";
    public String image = "";
    public String gender = "";
    public String username = "";
    public String token = "";

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getToken() {
        return token;
    }

    public String getGender() {
        return gender;
    }

    public String getUsername() {
        return username;
    }

    public String getFname() {
        return fname;
    }

    public String getLname() {
        return lname;
    }
}
