/*
 * Singleton that dispatches each EventMessage by its type code. Type 1 writes the bean through
 * TrackActions, and type 2 asks TrackActions to read stored tracking data. Type 3 writes the bean
 * and then passes it to ReportTrackInfo.reportQuickInfo. Every branch uses the context returned by
 * GlobeContext.getGlobeContext.
 */
package com.base.trackingdata.mq;

import com.base.trackingdata.constants.GlobeContext;
import com.base.trackingdata.dispather.TrackActions;
import com.base.trackingdata.report.ReportTrackInfo;

public class EventMessageHandler {

    private static EventMessageHandler mInstance;

    public static synchronized EventMessageHandler getInstance() {
        if (mInstance == null) {
            mInstance = new EventMessageHandler();
        }
        return mInstance;
    }


    /**
     * A null message or an unknown type code ends the call without any action. Any exception
     * inside a branch is swallowed too. In type 3 the write and the report share one try block, so
     * a failed write or a null bean skips the report step.
     */
    public void handleMessage(EventMessage eventMessage) {
        if (eventMessage == null) {
            return;
        }
        try {
            switch (eventMessage.getType()) {
                case EventMessage.TYPE_ONLY_WRITE:
                    TrackActions.getInstance().writeTrackInfo(eventMessage.getBaseBean(), GlobeContext.getGlobeContext());
                    break;
                case EventMessage.TYPE_REPORT_LOCAL:
                    ReportTrackInfo.printLog("report_local=============");
                    TrackActions.getInstance().readTrackInfo(GlobeContext.getGlobeContext());
                    break;
                case EventMessage.TYPE_WRITE_AND_REPORT:
                    ReportTrackInfo.printLog("report_realtime: " + eventMessage.getBaseBean().getEventId());
                    TrackActions.getInstance().writeTrackInfo(eventMessage.getBaseBean(), GlobeContext.getGlobeContext());
                    ReportTrackInfo.getInstance(GlobeContext.getGlobeContext()).reportQuickInfo(eventMessage.getBaseBean());
                    break;
                default:

            }

        } catch (Exception e) {


        }

    }

}
