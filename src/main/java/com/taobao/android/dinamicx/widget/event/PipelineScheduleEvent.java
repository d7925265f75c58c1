/*
 * Event with the fixed name DX_EVENT_PIPELINE_SCHEDULE carrying a stage and an index; isSameAs
 * requires this type and an equal stage, then applies the base name and sender check.
 */
package com.taobao.android.dinamicx.widget.event;

public class PipelineScheduleEvent extends BaseEvent {


    public int stage;

    public int index;

    public PipelineScheduleEvent() {
        eventName = "DX_EVENT_PIPELINE_SCHEDULE";
    }

    @Override
    public boolean isSameAs(BaseEvent baseEvent) {
        if(baseEvent == null){
            return false;
        }

        if(!(baseEvent instanceof PipelineScheduleEvent)){
            return false;
        }

        // index is not compared, so stage 2 index 0 and stage 2 index 5 from one sender match.
        if(this.stage != ((PipelineScheduleEvent)baseEvent).stage){
            return false;
        }

        return super.isSameAs(baseEvent);
    }

    @Override
    public String toString() {
        return "DXPipelineScheduleEvent{" +
                "stage=" + stage +
                ", sender=" + sender +
                ", eventName='" + eventName + '\'' +
                ", args=" + args +
                '}';
    }
}
