/*
 * Holds one tracking result for a target (pose values, corner values, an active flag, a scale and
 * a width) and turns the name, active flag, pose and corners into text.
 */
package com.alibaba.ailabs.ar.result.track;

import com.android.alibaba.ip.runtime.IpChange;

public class TrackResult {

        /**
         * When set, toString passes the call to ipc$dispatch and returns that string instead.
         */
        public transient static IpChange $ipChange;

       public String targetName;
       public float[] pose;
       public float[] cornors;
       public int active;
       public float track_scale;
       public int width;


        public String toString(){
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
            }

            // track_scale and width are left out of the text; each array value is followed by a
            // comma, so a two-value pose with null corners gives target:a,active:1,pose:1.0,2.0,
            // with a trailing comma.
            String result = "target:"+targetName+",active:"+active+",";
            if (pose!=null){
                result = result+"pose:";
                for (int i=0;i<pose.length;i++){
                    result = result + pose[i]+",";
                }
            }
            if (cornors!=null){
                result = result +"cornors:";
                for (int i=0;i<cornors.length;i++){
                    result =result +cornors[i]+",";
                }
            }

            return result;
        }
}
