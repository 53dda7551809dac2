package com.umeng.socialize.media;

/**
 * Stand-in for Umeng share's image media (the Umeng SDK is not in the registry): only the type.
 */
public class UMImage {
}
