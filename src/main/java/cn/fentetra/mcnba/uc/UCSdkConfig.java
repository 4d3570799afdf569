/*
 * Holds public, mutable static settings for UC SDK setup: two platform ids, a server id and a
 * debug flag.
 */
package cn.fentetra.mcnba.uc;

/**
 * UCSDK初始化配置类
 */
public class UCSdkConfig {
    public static int cpId = 31750;					//CPID，游戏在UC开放平台申请的ucid/cpid
    public static int gameId = 537254;					//GAMEID，游戏唯一标识
    public static int serverId = 0;
    public static boolean debugMode = false;
}
