/*
 * Shows one UserCompany name in a card and turns a tap on that name into a company switch. With a
 * network connection the switch goes straight through UserController.changeCompany. Without one, a
 * ChangeCompanyEvent carrying true and the company is posted on the default EventBus for
 * subscribers to handle.
 */
package fenmerio.stsnet.ro.woodtracking.adapters.company;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.controllers.UserController;
import fenmerio.stsnet.ro.woodtracking.database.model.UserCompany;
import fenmerio.stsnet.ro.woodtracking.events.user.ChangeCompanyEvent;
import fenmerio.stsnet.ro.woodtracking.utils.network.NetworkUtils;

public class CompanyViewHolder extends RecyclerView.ViewHolder {
    /**
     * Company last bound to this holder. The click listener reads this field at tap time, so a
     * recycled holder acts on its current company.
     */
    private UserCompany model;
    private TextView companyNameTV;



    public CompanyViewHolder(View itemView) {
        super(itemView);
        companyNameTV = (TextView)itemView.findViewById(R.id.company_label);
    }

    public void setCompany(UserCompany company) {
        this.model = company;
        companyNameTV.setText(company.getName());

        companyNameTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = view.getContext();
                boolean networkStatus = NetworkUtils.isNetworkAvailable(context);

                if (networkStatus) {

                    UserController userController = new UserController(context.getApplicationContext());
                    userController.changeCompany(model);
                } else {
                    EventBus.getDefault().post(new ChangeCompanyEvent(true, model));
                }
            }
        });
    }
}
