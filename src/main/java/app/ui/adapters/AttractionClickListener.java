/*
 * Opens CityAttractionsDetails for one attraction: on click it reads adapter.data at the stored
 * position, attaches that entry under the "attraction" extra and starts the activity from the
 * adapter's context.
 */
package app.ui.adapters;

import android.content.Intent;
import android.view.View;

import com.zalbevo.timehotels.CityAttractionsDetails;

public final class AttractionClickListener implements View.OnClickListener {

    public final AttractionAdapter adapter;
    public final int position;

    public AttractionClickListener(AttractionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(adapter.ctx, CityAttractionsDetails.class);
        intent.putExtra("attraction", adapter.data.get(position));
        adapter.ctx.startActivity(intent);
    }
}
