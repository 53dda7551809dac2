// Stand-in for SVGAPlayer (not in the registry): a decoded animation; the parser stand-in never
// makes one.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
