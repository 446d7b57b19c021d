/*
 * Holds one entry of a game-type picker: a numeric type code, its label and the drawable resource
 * id of its icon. GameType.NewTypeToList fills these with codes 0 to 4.
 */
package com.dramevo.multiplayer.data.entity;

public class GameTypeItem {
    private int iconResId;
    private int gameType;
    private String typeName;

    /**
     * The no-argument form leaves the code at 0, the label null and the icon id 0 until the
     * setters run.
     */
    public GameTypeItem(){}

    public GameTypeItem(int type, String name, int resId){
        this.gameType=type;
        typeName=name;
        iconResId=resId;
    }

    public int getGameType() {
        return gameType;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

}
