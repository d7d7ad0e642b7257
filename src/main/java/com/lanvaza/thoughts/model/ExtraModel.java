/*
 * Serializable wrapper whose only content is a LinkModel.
 */
package com.lanvaza.thoughts.model;

import java.io.Serializable;

public class ExtraModel implements Serializable{
    private static final long serialVersionUID = -3278087668054874034L;
    public LinkModel link;
}
