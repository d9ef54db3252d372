package unnamed;

import android.util.Pair;

import guru.gnom.gnom_sms.activities.NewRuleActivity;

/**
 * Takes the key picked in a RuleListDialog as the rule's type: kind 0 the channel, kind 1 the
 * sender filter, kind 2 the message filter.
 */
public final class FilterSelectListener {
    public final NewRuleActivity activity;
    public final int kind;

    public FilterSelectListener(NewRuleActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public final void onSelect(Pair<String, String> item) {
        switch (kind) {
            case 0:
                activity.rule.channelType = item.first;
                break;
            case 1:
                activity.rule.senderFilterType = item.first;
                break;
            default:
                activity.rule.messageFilterType = item.first;
                break;
        }
        activity.showRule();
    }
}
