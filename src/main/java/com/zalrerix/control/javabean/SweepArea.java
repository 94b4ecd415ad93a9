/*
 * Carries one area between the device's data and the drawn map: vertexs hold the device's
 * coordinates, vertexsToPointArrayList turns them into pixel points, and setPointArrayList turns
 * those into a closed outline Path for drawing. Edits made in pixels go back through
 * pointArrayListToVertexs before the area is sent or stored. Only id, the strings, selected and
 * vertexs cross a Parcel, and Java serialization skips selected, the points and the path, so after
 * either the pixel side must be rebuilt for the current scale and origin.
 */
package com.zalrerix.control.javabean;

import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import com.aliyun.iot.ilop.demo.util.CoordinateConversionUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One area on the sweep map: the robot's vertices (map units, as the device sends them) and,
 * derived from them for the current scale and origin, the pixel points and the outline path.
 */
public class SweepArea implements Parcelable, Serializable {
    private int id;
    private String name;
    private String tag;
    private String active;
    private String mode;
    private String appModel;
    private String forbidType;
    /**
     * Each row is {x, y}; the conversions and the parcel read only the first two entries, so every
     * row needs at least two.
     */
    private int[][] vertexs;
    private transient boolean selected;
    /**
     * Kept in step with path only through setPointArrayList; changing the returned list in place
     * leaves path as it was until that setter or initFurnitureVertexs runs again.
     */
    private transient ArrayList<Point> pointArrayList;
    private transient Path path;

    public SweepArea() {
    }

    /**
     * Map vertices to pixel points and outline path for the given scale and origin.
     */
    public void vertexsToPointArrayList(SweepMap sweepMap, float scale, PointF origin) {
        // With no vertices, the points and path stay as they were rather than being cleared.
        if (vertexs == null) {
            return;
        }
        ArrayList<Point> points = new ArrayList<>();
        for (int[] v : vertexs) {
            points.add(CoordinateConversionUtil.pointToPixel(new Point(v[0], v[1]), sweepMap, scale, origin));
        }
        // Goes through the setter so the outline is rebuilt for the new points.
        setPointArrayList(points);
    }

    /**
     * Pixel points back to map vertices for the given scale and origin.
     */
    public void pointArrayListToVertexs(SweepMap sweepMap, float scale, PointF origin) {
        if (pointArrayList == null) {
            return;
        }
        // Replaces vertexs with a fresh array sized to the points, so rows with no matching point
        // are dropped.
        vertexs = new int[pointArrayList.size()][2];
        for (int i = 0; i < pointArrayList.size(); i++) {
            Point p = CoordinateConversionUtil.pixelToPoint(pointArrayList.get(i), sweepMap, scale, origin);
            vertexs[i][0] = p.x;
            vertexs[i][1] = p.y;
        }
    }

    /**
     * Rebuilds the outline a furniture ("display") area is drawn with from its pixel points.
     */
    public void initFurnitureVertexs() {
        // Passing the current list back in rebuilds path from points that may have been moved in
        // place.
        setPointArrayList(pointArrayList);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getAppModel() {
        return appModel;
    }

    public void setAppModel(String appModel) {
        this.appModel = appModel;
    }

    public String getForbidType() {
        return forbidType;
    }

    public void setForbidType(String forbidType) {
        this.forbidType = forbidType;
    }

    public int[][] getVertexs() {
        return vertexs;
    }

    public void setVertexs(int[][] vertexs) {
        this.vertexs = vertexs;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ArrayList<Point> getPointArrayList() {
        return pointArrayList;
    }

    /**
     * Also rebuilds the closed outline path through the points.
     */
    public void setPointArrayList(ArrayList<Point> pointArrayList) {
        this.pointArrayList = pointArrayList;
        if (pointArrayList == null || pointArrayList.isEmpty()) {
            path = null;
            return;
        }
        // E.g. points (0,0), (10,0), (10,10) give moveTo(0,0), two lineTo calls and close, which
        // adds the edge back to (0,0).
        Path p = new Path();
        for (int i = 0; i < pointArrayList.size(); i++) {
            Point point = pointArrayList.get(i);
            if (i == 0) {
                p.moveTo(point.x, point.y);
            } else {
                p.lineTo(point.x, point.y);
            }
        }
        p.close();
        path = p;
    }

    public Path getPath() {
        return path;
    }

    /**
     * Sets the path alone, so it may no longer match the points.
     */
    public void setPath(Path path) {
        this.path = path;
    }

    /**
     * Reads in exactly the order writeToParcel writes; a count of -1 stands for null vertexs and
     * leaves them null.
     */
    protected SweepArea(Parcel in) {
        id = in.readInt();
        name = in.readString();
        tag = in.readString();
        active = in.readString();
        mode = in.readString();
        appModel = in.readString();
        forbidType = in.readString();
        selected = in.readByte() != 0;
        int n = in.readInt();
        if (n >= 0) {
            vertexs = new int[n][2];
            for (int i = 0; i < n; i++) {
                vertexs[i][0] = in.readInt();
                vertexs[i][1] = in.readInt();
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(tag);
        dest.writeString(active);
        dest.writeString(mode);
        dest.writeString(appModel);
        dest.writeString(forbidType);
        dest.writeByte((byte) (selected ? 1 : 0));
        // Writes -1 for null so the reader can tell null from an empty array.
        dest.writeInt(vertexs == null ? -1 : vertexs.length);
        if (vertexs != null) {
            for (int[] v : vertexs) {
                dest.writeInt(v[0]);
                dest.writeInt(v[1]);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SweepArea> CREATOR = new Creator<SweepArea>() {
        @Override
        public SweepArea createFromParcel(Parcel in) {
            return new SweepArea(in);
        }

        @Override
        public SweepArea[] newArray(int size) {
            return new SweepArea[size];
        }
    };
}
