/*
 * Serializable summary with a description, a single picture and a list of pictures.
 */
package com.lanvaza.thoughts.model;

import java.io.Serializable;
import java.util.List;

public class SummaryModel implements Serializable {
    private static final long serialVersionUID = -156651225025945113L;
    public String desc;
    public String pic;
    public List<String> pics;

}
