/*
 * Bundles an int game id, an int icon value and a name, all set once through the only constructor,
 * though the public fields stay writable afterwards.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

public class ChatLayoutGameBean implements JsonInterface {

    public int gameId;
    public int gameIcon;
    public String gameName;

    public ChatLayoutGameBean(int gameId, int gameIcon, String gameName) {
        this.gameId = gameId;
        this.gameIcon = gameIcon;
        this.gameName = gameName;
    }
}
