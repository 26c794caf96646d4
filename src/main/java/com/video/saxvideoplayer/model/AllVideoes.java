package com.video.saxvideoplayer.model;

import com.video.saxvideoplayer.VideoModle;

/**
 * A video of the all-videos list. It is a VideoModle, since the player reads the list that
 * SecretVideoAdapter hands it as ArrayList&lt;VideoModle&gt;.
 */
public class AllVideoes extends VideoModle {
    public AllVideoes(String uri, String name) {
        super(uri, name);
    }
}
