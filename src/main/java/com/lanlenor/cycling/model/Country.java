package com.lanlenor.cycling.model;

/**
 * A country of assets/countrie.json; JsonParserUniversal fills the public fields.
 */
public class Country {
    public String name = "";
    public String emoji = "";

    public String getName() {
        return name;
    }

    public String getEmoji() {
        return emoji;
    }
}
