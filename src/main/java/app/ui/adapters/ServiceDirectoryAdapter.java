package app.ui.adapters;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbevo.timehotels.R;

import java.util.ArrayList;

import app.model.ServiceDirectoryModel;

/** <p>
 *         This adapter is used to show a list
 *         of services; tapping a title shows
 *         its description.
 *     </p>*/
public final class ServiceDirectoryAdapter extends RecyclerView.Adapter<ServiceDirectoryAdapter.ServiceViewHolder> {
    public final ArrayList<ServiceDirectoryModel> services;
    public final Context context;

    public ServiceDirectoryAdapter(ArrayList<ServiceDirectoryModel> data, Context ctx) {
        this.services = data;
        this.context = ctx;
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceViewHolder holder, int position) {
        ServiceDirectoryModel service = services.get(position);

        holder.titleView.setText(service.title);

        // The description is decoded from HTML twice before it is shown
        String description = service.description;
        Spanned spanned;
        if (description != null) {
            // The first pass turns escaped markup into tags and the second renders them. For
            // example, "&lt;b&gt;Spa&lt;/b&gt;" becomes "<b>Spa</b>" and then a bold "Spa". Below
            // API 24 the one-argument form is used, since the overload with flags starts at 24.
            String decoded = (Build.VERSION.SDK_INT >= 24
                    ? Html.fromHtml(description, 0)
                    : Html.fromHtml(description)).toString();
            spanned = Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(decoded, 0) : Html.fromHtml(decoded);
        } else {
            // A null description leaves the text empty.
            spanned = null;
        }
        holder.dataView.setText(spanned);
        // Each bind starts collapsed, so a recycled row does not keep another row's expanded
        // state.
        holder.dataView.setVisibility(View.GONE);

        holder.titleView.setOnClickListener(new ServiceToggleClickListener(holder));
    }

    @NonNull
    @Override
    public ServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.service_directory_item, parent, false);
        return new ServiceViewHolder(view);
    }

    public final class ServiceViewHolder extends RecyclerView.ViewHolder  {
        public TextView titleView;
        public TextView dataView;

        public ServiceViewHolder(View itemView) {
            super(itemView);

            View tvTitle = itemView.findViewById(R.id.tvTitle);
            this.titleView = (TextView) tvTitle;
            View tvData = itemView.findViewById(R.id.tvData);
            this.dataView = (TextView) tvData;
        }
    }
}
