/*
 * Request body that carries a list of picture strings and a type string, both set through setters
 * and never read here.
 */
package com.lanlazo.honey.chain.util.http.requestBody;

import java.util.List;

public class BodyLevel_upgradeTwo {

    private List<String> pictureList;
    private String type;


    public void setPictureList(List<String> pictureList) {
        this.pictureList = pictureList;
    }

    public void setType(String type) {
        this.type = type;
    }
}
