/*
 * Stand-in for the ad service's placements. The ad service is not rebuilt here.
 */
package com.mivorio.dev829696.app995769;

public class AdPlacement {
    public enum Type {
        CONTENT
    }
}
