/*
 * Read-only holder for one room. Each inner list of vertexs holds one vertex's integer values, in
 * the order the device sent them.
 */
package com.zalrerix.control.javabean;

import java.util.List;

/**
 * One room of a cut (partitioned) map as the device sends it: id, name and vertex list.
 */
public class MapCutBean {
    private int id;
    private String name;
    private List<List<Integer>> vertexs;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<List<Integer>> getVertexs() {
        return vertexs;
    }
}
