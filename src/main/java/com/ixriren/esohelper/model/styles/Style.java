/*
 * Serializable bean for one style entry: a numeric id, a name, hat and material icon strings, a
 * material name, a where-to-find text and a one-book flag, all stored and returned exactly as
 * given.
 */
package com.ixriren.esohelper.model.styles;

import java.io.Serializable;

public class Style implements Serializable {
    private int id;
    private boolean isOneBook;
    private String materialIcon;
    private String name;
    private String hatIcon;
    private String materialName;
    private String whereToFind;

    public String getHatIcon() {
        return hatIcon;
    }

    public int getId() {
        return id;
    }

    public String getMaterialIcon() {
        return materialIcon;
    }

    public String getMaterialName() {
        return materialName;
    }

    public String getName() {
        return name;
    }

    public String getWhereToFind() {
        return whereToFind;
    }

    public boolean isOneBook() {
        return isOneBook;
    }

    public void setHatIcon(String hatIcon) {
        this.hatIcon = hatIcon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMaterialIcon(String materialIcon) {
        this.materialIcon = materialIcon;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The field keeps its is prefix while the accessor pair is isOneBook/setOneBook, so
     * field-based serializers see the key isOneBook and bean-style tools see the property oneBook.
     */
    public void setOneBook(boolean oneBook) {
        isOneBook = oneBook;
    }

    public void setWhereToFind(String whereToFind) {
        this.whereToFind = whereToFind;
    }
}
