/*
 * Callbacks through which a group join's inner subscribers report values, completions, closes and
 * errors back to their parent, with a flag isLeftRight passed alongside values and closes.
 */
package app.core;

import io.reactivex.internal.operators.flowable.FlowableGroupJoin;

public interface JoinInnerListener {
    void innerClose(boolean isLeftRight, FlowableGroupJoin.LeftRightEndSubscriber joinSubscriber);

    void innerCloseError(Throwable error);

    void innerComplete(FlowableGroupJoin.LeftRightSubscriber joinSubscriber);

    void innerError(Throwable error);

    void innerValue(boolean isLeftRight, Object obj);
}
