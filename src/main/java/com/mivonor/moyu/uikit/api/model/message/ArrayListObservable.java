/*
 * Wraps an ArrayList in java.util.Observable so that an insert can notify observers with the
 * inserted item; changes made through getDataList notify nobody.
 */
package com.mivonor.moyu.uikit.api.model.message;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * 可观察的列表：增删后按需通知观察者
 */
public class ArrayListObservable<T> extends Observable {
    private final List<T> dataList = new ArrayList<>();

    public void add(int index, T data, boolean notify) {
        dataList.add(index, data);
        // setChanged must come first, or notifyObservers sends nothing.
        if (notify) {
            setChanged();
            notifyObservers(data);
        }
    }

    public List<T> getDataList() {
        return dataList;
    }
}
