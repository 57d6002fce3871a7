/*
 * Smooths accelerometer samples into per-axis averages and delivers them to a listener at a fixed
 * rate. Callers push readings through addData into a bounded, arrival-ordered buffer. start or
 * reset schedules a Timer whose task runs calculation repeatedly on the timer's own thread. Each
 * run snapshots the buffer under the instance lock and computes a filtered average for x, y and z.
 * It stores the results in the public fields and posts them to a Handler, which calls the listener
 * on the Looper thread that constructed this object.
 */
package com.biz.video.sensor;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.biz.util.LogUtil;
import com.biz.util.MathUtil;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 操作加速度传感器的工具类
 */

public class AccelerationDataUtil {

    //squeue size
    public static final int SIZE = 20;
    //decimal number
    public static final int SCALE = 4;

    /**
     * Axis selectors passed as type to the averaging helpers; average, deleteValue, deleteMax and
     * deleteMin return early for values outside TYPE_X..TYPE_Z.
     */
    public static final int TYPE_X = 1;
    public static final int TYPE_Y = 2;
    public static final int TYPE_Z = 3;

    // timer
    private Timer timer;
    /**
     * Delay before the first calculation and the interval between later ones, in milliseconds.
     */
    public static final long TIMER_DELAY = 1500;
    public static final long TIMER_PERIOD = 300;

    /**
     * Sample buffer keyed by a running counter, so index order is arrival order; addData and
     * calculation touch it only while holding this object's monitor.
     */
    private SparseArray<AccelerationEntity> sparseArray;
    /**
     * Latest averages, written on the Timer thread by calculation.
     */
    public float xValue;

    public float yValue;
    public float zValue;
    /**
     * Delay used by reset; it equals TIMER_DELAY, so reset restarts the schedule the same way
     * start does.
     */
    public static final long TIMER_RESET = 1500;
    private AccelerationDataChangeListener accelerationDataChangeListener;

    // 数据变化完成回调接口
    public interface AccelerationDataChangeListener {
        public void change(float xValue, float yValue, float zValue);
    }

    public void setAccelerationDataChangeListener(AccelerationDataChangeListener accelerationDataChangeListener) {
        this.accelerationDataChangeListener = accelerationDataChangeListener;
    }

    public AccelerationDataUtil() {

        sparseArray = new SparseArray<>(SIZE);
    }

    public void start() {
        start(TIMER_DELAY);
    }

    /**
     * Replaces any running timer so only one schedule is active; the first calculation runs after
     * delay milliseconds and then every TIMER_PERIOD.
     */
    private void start(long delay) {

        // A cancelled Timer cannot schedule again, so the old one is dropped and a fresh one is
        // created.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timer == null) {
            timer = new Timer();
        }

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtil.print("---calculation---");
                calculation();
            }
        }, delay, TIMER_PERIOD);
    }


    public void reset() {
        start(TIMER_RESET);
    }


    /**
     * Buffered samples are kept, so a later start averages them together with new ones.
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Add data once
     *
     * @param x x值
     * @param y y值
     * @param z z值
     */
    public void addData(float x, float y, float z) {

        synchronized (this) {
            // The oldest entry is dropped only once size exceeds SIZE, so the buffer holds at most
            // SIZE + 1 samples: 20 grows to 21, then 21 drops to 20 and grows back to 21.
            if (sparseArray.size() > SIZE) {
                sparseArray.removeAt(0);
            }

            // Each key is one past the last key, so append keeps keys ascending; the first sample
            // gets key 0.
            int keyAt = 0;
            if (sparseArray.size() > 0) {
                keyAt = sparseArray.keyAt(sparseArray.size() - 1) + 1;
            }
            sparseArray.append(keyAt, new AccelerationEntity(x, y, z));
        }
    }


    public void calculation() {

        long st = System.currentTimeMillis();

        if (sparseArray == null) {
            return;
        }

        // The clone is taken under the lock, so addData on another thread can keep appending while
        // the averages are computed.
        SparseArray<AccelerationEntity> data;
        synchronized (this) {
            data = sparseArray.clone();
        }

        try {
            xValue = average(data, TYPE_X);
            yValue = average(data, TYPE_Y);
            zValue = average(data, TYPE_Z);

            LogUtil.print("value: x:" + Float.toString(xValue) + " y:" + Float.toString(yValue) + " z:" + Float.toString(zValue) + " ts:" + (System.currentTimeMillis() - st));
        } catch (Exception e){

        }

        // Posting through the Handler runs the listener off the Timer thread; the array carries
        // the three values as they are at this moment.
        Message message = new Message();
        message.obj = new float[]{xValue, yValue, zValue};
        handler.sendMessage(message);
    }

    /**
     * With no Looper argument, the Handler binds to the Looper of the thread constructing this
     * object, so that thread must have one.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(accelerationDataChangeListener != null) {
                float[] values = (float[]) msg.obj;
                accelerationDataChangeListener.change(values[0], values[1], values[2]);
            }
        }
    };

    /**
     * 平均值
     *
     * @param data data
     * @param type x y z 的key
     * @return 平均值
     */
    private float average(SparseArray<AccelerationEntity> data, int type) {

        // Returns 0 when there are no samples or the axis is unknown.
        if (data == null || data.size() == 0 || (type < TYPE_X || type > TYPE_Z)) {
            return 0;
        }

        // data2 is cloned before deleteMax and deleteMin modify data1, so the second pass starts
        // from every sample.
        SparseArray<AccelerationEntity> data1 = data.clone();
        SparseArray<AccelerationEntity> data2 = data1.clone();


        // With one sample, deleteMax empties data1, and with two samples both are removed; result1
        // is then 0, and the bound in the second pass becomes 3.
        deleteMax(data1, type);
        deleteMin(data1, type);


        // Trimmed mean without one highest and one lowest sample, e.g. x values 1, 2, 3, 10 leave
        // 2 and 3 and give 2.5.
        float result1 = toAverage(data1, type);
        data1.clear();

        // Drops samples that MathUtil.compareBegin flags against |result1| + 3 (5.5 in the
        // example), then averages what remains of the full set.
        deleteValue(data2, result1, type);

        float result2 = toAverage(data2, type);
        data2.clear();

        return result2;
    }

    private float toAverage(SparseArray<AccelerationEntity> data, int type) {

        // size also counts null entries; they are skipped in the sum but still count in the
        // divisor.
        int size = data.size();
        if (size == 0) {
            return 0;
        }

        BigDecimal bigDecimal = new BigDecimal(0);
        for (int i = 0; i < data.size(); i++) {
            AccelerationEntity entity = data.valueAt(i);
            if (entity != null) {
                float current = 0;
                switch (type) {
                    case TYPE_X:
                        current = entity.x;
                        break;
                    case TYPE_Y:
                        current = entity.y;
                        break;
                    case TYPE_Z:
                        current = entity.z;
                        break;
                }
                // new BigDecimal(float) holds the float's exact binary value, so it is rounded
                // half-up to SCALE places before summing. For example, 1, 2 and 2 sum to 5, and 5
                // divided by 3 gives 1.6667.
                BigDecimal bigDecimal1 = new BigDecimal(current);
                bigDecimal1 = bigDecimal1.setScale(SCALE, BigDecimal.ROUND_HALF_UP);
                bigDecimal = bigDecimal.add(bigDecimal1);
            }
        }

        // A sum that MathUtil.compareEquals matches to 0 returns 0 without dividing.
        if (MathUtil.compareEquals(bigDecimal.floatValue(), 0)) {
            return 0;
        }

        bigDecimal = bigDecimal.divide(new BigDecimal(size), SCALE, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.floatValue();
    }

    //delete some value
    private void deleteValue(SparseArray<AccelerationEntity> data, float average, int type) {

        if (data == null || data.size() == 0 || (type < TYPE_X || type > TYPE_Z)) {
            return;
        }
        // Iterating from the end means removeAt(i) shifts only entries that have already been
        // checked.
        for (int i = data.size() - 1; i >= 0; i--) {

            AccelerationEntity entity = data.valueAt(i);

            if (entity == null) {
                continue;
            }

            boolean delete = false;

            switch (type) {
                case TYPE_X:
                    // Magnitudes are compared, so the sign of a sample and of the average do not
                    // matter.
                    delete = MathUtil.compareBegin(Math.abs(entity.x), Math.abs(average) + 3);
                    break;
                case TYPE_Y:
                    delete = MathUtil.compareBegin(Math.abs(entity.y), Math.abs(average) + 3);
                    break;
                case TYPE_Z:
                    delete = MathUtil.compareBegin(Math.abs(entity.z), Math.abs(average) + 3);
                    break;
            }
            if (delete) {
                data.removeAt(i);
            }
        }
    }

    /**
     * 移除最大值
     */
    private void deleteMax(SparseArray<AccelerationEntity> data, int type) {

        if (data == null || data.size() == 0 || (type < TYPE_X || type > TYPE_Z)) {
            return;
        }

        // key is an index for removeAt, not a SparseArray key, and stays 0 unless a later entry
        // replaces tmax.
        AccelerationEntity tmax = null;
        int key = 0;
        for (int i = 0; i < data.size(); i++) {

            AccelerationEntity entity = data.valueAt(i);
            if (entity == null) {
                continue;
            }

            if (tmax == null) {
                tmax = entity;
            } else {
                boolean max = false;
                switch (type) {
                    case TYPE_X:
                        max = MathUtil.compareBegin(entity.x, tmax.x);
                        break;
                    case TYPE_Y:
                        max = MathUtil.compareBegin(entity.y, tmax.y);
                        break;
                    case TYPE_Z:
                        max = MathUtil.compareBegin(entity.z, tmax.z);
                        break;
                }
                // Only a replacement updates key, and exactly one entry is removed even when
                // several share the maximum.
                if (max) {
                    tmax = entity;
                    key = i;
                }
            }
        }
        data.removeAt(key);
    }

    /**
     * 移除最小值
     */
    private void deleteMin(SparseArray<AccelerationEntity> data, int type) {
        if (data == null || data.size() == 0 || (type < TYPE_X || type > TYPE_Z)) {
            return ;
        }

        int key = 0;
        AccelerationEntity tmin = null;
        for (int i = 0; i < data.size(); i++) {

            AccelerationEntity entity = data.valueAt(i);
            if (entity == null) {
                continue;
            }
            if (tmin == null) {
                tmin = entity;
            } else {
                boolean min = false;
                switch (type) {
                    case TYPE_X:
                        // The negated comparison picks a new minimum; whether ties move tmin
                        // depends on MathUtil.compareBegin.
                        min = !MathUtil.compareBegin(entity.x, tmin.x);
                        break;
                    case TYPE_Y:
                        min = !MathUtil.compareBegin(entity.y, tmin.y);
                        break;
                    case TYPE_Z:
                        min = !MathUtil.compareBegin(entity.z, tmin.z);
                        break;
                }
                if (min) {
                    tmin = entity;
                    key = i;
                }
            }
        }
        data.removeAt(key);
    }

    /**
     * A non-static inner class, so each sample holds a reference to its enclosing
     * AccelerationDataUtil.
     */
    public class AccelerationEntity {

        public float x;
        public float y;
        public float z;

        public AccelerationEntity(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        public AccelerationEntity() {
        }
    }
}
