package com.umeng.socialize.shareboard;

/**
 * Stand-in for the Umeng share SDK (not in the registry): the share board's look (defaults only).
 */
public class ShareBoardConfig {
}
