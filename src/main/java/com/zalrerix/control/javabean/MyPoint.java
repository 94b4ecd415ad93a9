package com.zalrerix.control.javabean;

import android.graphics.Point;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * @ClassName: MyPoint.java
 * @Description: 点
 */

public class MyPoint extends Point implements Serializable {

    // Point itself is not Serializable, so its x and y are written here by hand.
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeInt(x);
        out.writeInt(y);
    }

    private void readObject(ObjectInputStream in) throws IOException {
        x = in.readInt();
        y = in.readInt();
    }
}
