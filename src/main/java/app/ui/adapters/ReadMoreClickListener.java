/*
 * Toggles a room description between four lines and no limit, turning its arrow 180 degrees when
 * expanded. Any limit other than exactly four collapses it back to four.
 */
package app.ui.adapters;

import android.view.View;

public final class ReadMoreClickListener
        implements View.OnClickListener {
    public final RoomRateAdapter.DescriptionHolder holder;

    public ReadMoreClickListener(RoomRateAdapter.DescriptionHolder holder) {
        super();

        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        if (holder.descriptionText.getMaxLines() == 4) {
            holder.descriptionText.setMaxLines(Integer.MAX_VALUE);
            holder.toggleArrow.setRotation(180F);
        } else {
            holder.descriptionText.setMaxLines(4);
            holder.toggleArrow.setRotation(0);
        }
    }
}
