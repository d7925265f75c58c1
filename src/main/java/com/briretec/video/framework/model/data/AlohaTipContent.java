package com.briretec.video.framework.model.data;

import java.util.List;

/**
 * The elements an aloha tip view renders.
 */
public class AlohaTipContent {
    public List<AlohaElement> elements;
}
