/*
 * Holds one measured number, an optional offset, a finish flag and an optional list of histogram
 * buckets, all of which can be merged, reset for reuse and sent through a Parcel. Instances come
 * from the shared AliMonitorBalancedPool through create, which passes the arguments along.
 * setBuckets must run before merge for merged values to be counted in buckets. When the static
 * $ipChange hook is set, every method forwards its call through ipc$dispatch with a signature
 * string and returns that result instead of running its own body.
 */
package com.taobao.android;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * measure Value
 */

@SuppressWarnings("unused")
public class AliMonitorMeasureValue implements Parcelable, AliMonitorIMerge<AliMonitorMeasureValue>, AliMonitorReusable {

    private double value;
    /**
     * Null means no offset was given; merge and getOffset keep that distinction, but a Parcel
     * round trip turns null into 0.0.
     */
    private Double offset;
    private boolean finish;
    /**
     * Stays null until setBuckets builds it from the measure's bounds; clean sets it back to null.
     */
    private List<Bucket> buckets;

    @SuppressWarnings("DeprecatedIsStillUsed")
    @Deprecated
    public AliMonitorMeasureValue() {
    }

    @SuppressWarnings("DeprecatedIsStillUsed")
    @Deprecated
    public AliMonitorMeasureValue(double value) {
        this.value = value;
    }

    @SuppressWarnings("DeprecatedIsStillUsed")
    @Deprecated
    public AliMonitorMeasureValue(double value, double offset) {
        // The two-argument form also sets finish to false, matching fill when it is given two
        // parameters.
        this.offset = offset;
        this.value = value;
        this.finish = false;
    }

    /**
     * Takes an instance from the shared pool, so callers should not assume it is newly
     * constructed.
     */
    public static AliMonitorMeasureValue create() {
        if ($ipChange != null) return (AliMonitorMeasureValue) $ipChange.ipc$dispatch("create.()Lcom/taobao/android/AliMonitorMeasureValue;", new Object[0]);

        return AliMonitorBalancedPool.getInstance().poll(AliMonitorMeasureValue.class);
    }

    public static AliMonitorMeasureValue create(double value) {
        if ($ipChange != null) return (AliMonitorMeasureValue) $ipChange.ipc$dispatch("create.(D)Lcom/taobao/android/AliMonitorMeasureValue;", new Object[]{new Double(value)});

        return AliMonitorBalancedPool.getInstance().poll(AliMonitorMeasureValue.class, value);
    }

    public static AliMonitorMeasureValue create(double value, double offset) {
        if ($ipChange != null) return (AliMonitorMeasureValue) $ipChange.ipc$dispatch("create.(DD)Lcom/taobao/android/AliMonitorMeasureValue;", new Object[]{new Double(value), new Double(offset)});

        return AliMonitorBalancedPool.getInstance().poll(AliMonitorMeasureValue.class, value, offset);
    }

    public Double getOffset() {
        if ($ipChange != null) return (Double) $ipChange.ipc$dispatch("getOffset.()Ljava/lang/Double;", new Object[]{this});

        return offset;
    }

    public boolean isFinish() {
        if ($ipChange != null) return (boolean) $ipChange.ipc$dispatch("isFinish.()Z", new Object[]{this});

        return finish;
    }

    public void setFinish(boolean finish) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setFinish.(Z)V", new Object[]{this, new Boolean(finish)});
            return;
        }

        this.finish = finish;
    }

    public void setOffset(double offset) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setOffset.(D)V", new Object[]{this, new Double(offset)});
            return;
        }

        this.offset = offset;
    }

    public double getValue() {
        if ($ipChange != null) return ((Number) $ipChange.ipc$dispatch("getValue.()D", new Object[]{this})).doubleValue();

        return value;
    }

    public void setValue(double value) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setValue.(D)V", new Object[]{this, new Double(value)});
            return;
        }

        this.value = value;
    }

    @Override
    public synchronized void merge(AliMonitorMeasureValue measureValue) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("merge.(Lcom/taobao/android/AliMonitorMeasureValue;)V", new Object[]{this, measureValue});
            return;
        }

        if (measureValue == null) {
            return;
        }
        try {
            value += measureValue.getValue();
            if (measureValue.getOffset() != null) {
                // Starts from zero so that the first offset merged in becomes the whole total.
                if (offset == null) {
                    offset = (double) 0;
                }
                offset += measureValue.getOffset();
            }

            // The bucket is chosen by the incoming value alone, not by the new sum.
            Bucket bucket = getBucket(measureValue.getValue());
            if (bucket != null) {
                bucket.increase();
            }

        } catch (Throwable ignore) {

        }
    }

    @Override
    public synchronized void clean() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("clean.()V", new Object[]{this});
            return;
        }

        this.value = 0;
        this.offset = null;
        this.finish = false;
        this.buckets = null;
    }

    @Override
    public synchronized void fill(Object... params) {

        if ($ipChange != null) {
            $ipChange.ipc$dispatch("fill.([Ljava/lang/Object;)V", new Object[]{this, params});
            return;
        }

        if (params == null) {
            return;
        }

        if (params.length >0) {
            value = (double) params[0];
        }
        if (params.length >1) {
            offset = (double) params[1];
            finish = false;
        }
    }

    @SuppressWarnings("PMD.DefaultPackage")
    public static final Creator<AliMonitorMeasureValue> CREATOR = new Creator<AliMonitorMeasureValue>() {
        public static transient IpChange $ipChange;

        @SuppressWarnings("PMD.ArrayIsStoredDirectly")
        @Override
        public AliMonitorMeasureValue createFromParcel(Parcel source) {
            if ($ipChange != null) return (AliMonitorMeasureValue) $ipChange.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Lcom/taobao/android/AliMonitorMeasureValue;", new Object[]{this, source});

            return readFromParcel(source);
        }

        @Override
        public AliMonitorMeasureValue[] newArray(int size) {
            if ($ipChange != null) return (AliMonitorMeasureValue[]) $ipChange.ipc$dispatch("newArray.(I)[Lcom/taobao/android/AliMonitorMeasureValue;", new Object[]{this, new Integer(size)});

            return new AliMonitorMeasureValue[size];
        }
    };

    @Override
    public int describeContents() {
        if ($ipChange != null) return ((Number) $ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue();

        return 0;
    }

    @SuppressWarnings("PMD.EmptyCatchBlock")
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        if ($ipChange != null) {
            $ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, dest, new Integer(flags)});
            return;
        }

        try {
            dest.writeInt(finish ? 1 : 0);
            dest.writeDouble(offset == null ? 0d : offset);
            dest.writeDouble(value);
        } catch (Throwable ignore) {

        }

    }

    @SuppressWarnings("PMD.EmptyCatchBlock")
    public static AliMonitorMeasureValue readFromParcel(Parcel source) {

        if ($ipChange != null) return (AliMonitorMeasureValue) $ipChange.ipc$dispatch("readFromParcel.(Landroid/os/Parcel;)Lcom/taobao/android/AliMonitorMeasureValue;", new Object[]{source});

        AliMonitorMeasureValue value = null;

        try {
            boolean finish = source.readInt() == 0 ? false : true;
            Double offset = source.readDouble();
            double value1 = source.readDouble();

            value = AliMonitorMeasureValue.create();
            value.finish = finish;
            value.offset = offset;
            value.value = value1;

        } catch (Throwable exception) {
            exception.printStackTrace();
        }

        return value;
    }

    @SuppressWarnings("unchecked")
    public synchronized Map<String, Double> getBuckets() {

        if ($ipChange != null) return (Map<String, Double>) $ipChange.ipc$dispatch("getBuckets.()Ljava/util/Map;", new Object[]{this});

        if (buckets == null) {
            return null;
        }

        // values are the bucket counts
        Map buckets1 = new HashMap<>();

        for (Bucket bucket : buckets) {
            if (bucket.count > 0) {
                buckets1.put((bucket.min == null ? "-∞" : bucket.min) +
                        "," +
                        (bucket.max == null ? "∞" : bucket.max), bucket.count);
            }
        }
        return buckets1;
    }

    /**
     * Turns n bounds into n-1 adjacent buckets; bounds 0, 10 and 100 give [0,10) and [10,100).
     * Fewer than two bounds does nothing. The buckets are built only once, since a second call
     * returns early, and the current value is counted into its bucket right away.
     */
    public synchronized void setBuckets(AliMonitorMeasure measure) {

        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setBuckets.(Lcom/taobao/android/AliMonitorMeasure;)V", new Object[]{this, measure});
            return;
        }

        List<Double> bounds = measure.getBounds();
        if (bounds == null
                || bounds.size() < 2) {
            return;
        }

        if (buckets != null) {
            return;
        }
        buckets = new ArrayList<>();

        for (int i = 0; i + 1 < bounds.size(); i++) {
            buckets.add(new Bucket(bounds.get(i), bounds.get(i + 1)));
        }

        Bucket bucket = getBucket(value);
        if (bucket != null) {
            bucket.increase();
        }
    }

    /**
     * Scans the buckets in list order and returns the first one that contains the value. Returns
     * null if there are no buckets or if no bucket matches.
     */
    private Bucket getBucket(double measureValue) {

        if ($ipChange != null) return (Bucket) $ipChange.ipc$dispatch("getBucket.(D)Lcom/taobao/android/AliMonitorMeasureValue$Bucket;", new Object[]{this, new Double(measureValue)});

        if (buckets != null) {
            for(int i = 0; i < buckets.size(); i++) {
                if (buckets.get(i).in(measureValue)) {
                    return buckets.get(i);
                }
            }
        }
        return null;
    }

    /**
     * A non-static inner class, so each bucket is tied to the AliMonitorMeasureValue that created
     * it; count is changed only through increase.
     */
    public class Bucket {
        public static transient IpChange $ipChange;
        private Double min;
        private Double max;

        private long count = 0;

        public Bucket(Double min, Double max) {
            this.min = min;
            this.max = max;
        }

        /**
         * Uses a half-open test: min is included and max is excluded, so a value equal to a shared
         * bound goes into the upper bucket. A null bound is replaced by a Double constant before
         * the comparison.
         */
        public boolean in(Double value) {
            if ($ipChange != null) return (boolean) $ipChange.ipc$dispatch("in.(Ljava/lang/Double;)Z", new Object[]{this, value});

            if (value == null) {
                return false;
            }

            Double first = min;
            Double second = max;
            if (min == null) {
                first = Double.MIN_VALUE;
            }

            if (max == null) {
                second = Double.MAX_VALUE;
            }

            return value >= first && value < second;
        }

        public void increase() {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("increase.()V", new Object[]{this});
                return;
            }

            // Not synchronized itself; the callers merge and setBuckets hold the enclosing
            // object's lock when they call it.
            count ++;
        }
    }

    public static transient IpChange $ipChange;
}
