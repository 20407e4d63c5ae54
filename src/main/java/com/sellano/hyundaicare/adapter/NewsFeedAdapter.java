/*
 * Builds the mixed news-feed list from a NewsFeed: anytime surveys, surveys, service reminders not
 * in the local ignore list, technical services, promotions and new cars, kept in that order in
 * items. getItemViewType maps each entry's class to one of seven view types; reminders split into
 * upcoming (3) and overdue (4) by comparing the due date with now. getView inflates the matching
 * card layout once, keeps a ButterKnife-injected holder in the view's tag, and on every bind
 * rewrites text and click listeners for the current entry. Taps open web pages, photo views,
 * appointment screens or dialogs, and some queue background jobs through MyApplication.addJob.
 */
package com.sellano.hyundaicare.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.norrolor.android.util.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellano.hyundaicare.MyApplication;
import com.sellano.hyundaicare.R;
import com.sellano.hyundaicare.event.VehicleEvents;
import com.sellano.hyundaicare.job.ServiceReminderJob;
import com.sellano.hyundaicare.job.SubmitRatingJob;
import com.sellano.hyundaicare.model.AnytimeSurvey;
import com.sellano.hyundaicare.model.NewCar;
import com.sellano.hyundaicare.model.News;
import com.sellano.hyundaicare.model.NewsFeed;
import com.sellano.hyundaicare.model.ServicePromotion;
import com.sellano.hyundaicare.model.ServiceReminder;
import com.sellano.hyundaicare.model.Survey;
import com.sellano.hyundaicare.model.TechnicalService;
import com.sellano.hyundaicare.ui.PhotoViewActivity;
import com.sellano.hyundaicare.ui.ServicesCentresActivity;
import com.sellano.hyundaicare.ui.SurveyDialogFragment;
import com.sellano.hyundaicare.ui.WebViewActivity;
import com.sellano.hyundaicare.util.AppointmentInfoDialog;
import com.sellano.hyundaicare.util.LocalCache;
import com.sellano.hyundaicare.util.UserSession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.Days;

import de.greenrobot.event.EventBus;

/**
 * Extends ArrayAdapter, but its own list stays empty because getCount and getItem are overridden
 * to read items.
 */
public final class NewsFeedAdapter extends ArrayAdapter {

    /**
     * Entries in display order. The reminder card's "serviced" confirmation removes entries from
     * it directly.
     */
    public ArrayList<News> items = new ArrayList<News>();
    /**
     * Page that both price texts on a reminder card open when tapped.
     */
    public String maintenanceUrl = "http://www.autodealer.example/Maintenance.aspx";
    /**
     * The toasts and the survey dialog read these only when a card is tapped.
     */
    public Context context;
    /**
     * Only the doneRate handler uses it, to show SurveyDialogFragment.
     */
    public FragmentManager fragmentManager;

    /**
     * Resource id 0 is passed to super because getView inflates every layout itself, and
     * ArrayAdapter's own inflation is never used.
     */
    public NewsFeedAdapter(Context context, NewsFeed newsFeed, FragmentManager fragmentManager) {
        super(context, 0);
        this.context = context;
        this.fragmentManager = fragmentManager;

        // A null feed gives an empty list, so getCount returns 0.
        if(newsFeed == null){
            this.items = new ArrayList<News>();
        }
        else
        {
            // Each category is added only when its list is non-null. The order of these blocks
            // fixes the order of the cards on screen.
            if(newsFeed.getAnytimeSurvey() != null)
            {
                    this.items.addAll(newsFeed.getAnytimeSurvey());
            }
            if(newsFeed.getSurvey() != null)
            {
                this.items.addAll(newsFeed.getSurvey());
            }
            if(newsFeed.getServiceReminder() != null)
            {
                // Holds reminder ids as strings, so each reminder's numeric id goes through
                // String.valueOf before the lookup. For example, id 42 is skipped when "42" is in
                // the list.
                ArrayList<String> ignoreList = LocalCache.getIgnoreList(getContext());

                for (ServiceReminder reminder : newsFeed.getServiceReminder()){
                    if (!ignoreList.contains(String.valueOf(reminder.getReminderId())))
                    {
                        this.items.add(reminder);
                    }
                }
            }
            if(newsFeed.getTechnicalService() != null)
            {
                this.items.addAll(newsFeed.getTechnicalService());
            }
            if(newsFeed.getServicePromotion() != null)
            {
                this.items.addAll(newsFeed.getServicePromotion());
            }
            if(newsFeed.getNewCar() != null)
            {
                this.items.addAll(newsFeed.getNewCar());
            }
        }
    }

    /**
     * Counts items rather than ArrayAdapter's internal list.
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns the News object at index i. An index outside items throws, as ArrayList.get does.
     */
    @Override
    public Object getItem(int i) {
        return getNewsAt(i);
    }

    private News getNewsAt(int position)
    {
        return items.get(position);
    }



    /**
     * Must cover the types 0 to 6 returned by getItemViewType, so ListView keeps a separate pool
     * of recycled views per type.
     */
    @Override
    public int getViewTypeCount() {
        return 7;
    }

    /**
     * The instanceof checks run in this order. An entry whose class matches none of them falls
     * through to the superclass result.
     */
    @Override
    public int getItemViewType(int position){
        if (getNewsAt(position) instanceof ServicePromotion)
        {
            return 0;
        }
        else if (getNewsAt(position) instanceof NewCar)
        {
            return 1;
        }
        else if (getNewsAt(position) instanceof TechnicalService)
        {
            return 2;
        }
        else if (getNewsAt(position) instanceof ServiceReminder)
        {
            //create two view for overdue and for reminder

            if (((ServiceReminder) getNewsAt(position)).getDate().isBeforeNow())
            {
                // An overdue reminder uses its own layout. A reminder whose due date passes while
                // the list is shown changes type on the next bind, and then receives a recycled
                // view of the other type.
                return 4;
            }

            return 3;
        }
        else if (getNewsAt(position) instanceof Survey)
        {
            return 5;
        }
        else if (getNewsAt(position) instanceof AnytimeSurvey) {

            return 6;
        }

        // Defers to ArrayAdapter's default for entries of any other class.
        return super.getItemViewType(position);

    }

    /**
     * Works in two steps: first get or create a view and holder for this position's type, then
     * fill the holder from the entry. The second step runs for recycled views too, so every field
     * and listener is set again.
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        BaseViewHolder viewHolder;

        // Only a fresh view is inflated here. A recycled view comes from the same type's pool, so
        // its tag already holds the right holder class.
        if (view == null) {
            switch (getItemViewType(position)){
                case 0:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.card_service_promotion, parent, false);
                    viewHolder = new PromoViewHolder(view);
                    break;
                case 1:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.card_new_car, parent, false);
                    viewHolder = new CarViewHolder(view);
                    break;
                case 2:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.card_technical_service, parent, false);
                    viewHolder = new ServiceViewHolder(view);
                    break;
                case 3:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.card_reminder, parent, false);
                    viewHolder = new ReminderViewHolder(view);
                    break;
                // Types 3 and 4 share ReminderViewHolder but inflate different layouts. The
                // holder's optional fields are null in a layout that lacks those views.
                case 4:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.card_reminder_overdue, parent, false);
                    viewHolder = new ReminderViewHolder(view);
                    break;
                case 5:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.card_survey, parent, false);
                    viewHolder = new SurveyViewHolder(view);
                    break;
                case 6:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.card_anytimesurvey, parent, false);
                    viewHolder = new AnytimeSurveyViewHolder(view);
                    break;
                default:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.card_service_promotion, parent, false);
                    viewHolder = new PromoViewHolder(view);
                    break;
            }

            // Storing the holder in the tag lets later binds of this view skip the ButterKnife
            // lookups.
            view.setTag(viewHolder);

        } else {
            viewHolder = (BaseViewHolder) view.getTag();
        }

        // Type is computed again instead of reusing the first result, and each case casts both the
        // entry and the holder to that type's classes.
        switch (getItemViewType(position)){
            case 0:
                final ServicePromotion promotion = (ServicePromotion)getNewsAt(position);
                PromoViewHolder promoHolder = (PromoViewHolder)viewHolder;

                if(promotion.getTitle() != null){
                    promoHolder.promoDesc.setText(promotion.getTitle());
                }
                // The image loads and becomes clickable only when an image URL exists. Otherwise
                // the listener is cleared so a recycled card does not keep the previous
                // promotion's click handler.
                if(!TextUtils.isEmpty(promotion.getImageUrl())) {

                    ImageLoader.getInstance().displayImage(promotion.getImageUrl(), promoHolder.promoImage);

                    promoHolder.promoImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // An associate URL wins. Without one, the image opens full-screen with
                            // a scale-up animation that starts from the tapped view's bounds.
                            if(promotion != null && !TextUtils.isEmpty(promotion.getAssociateUrl())) {
                                WebViewActivity.openUrl(view.getContext(), promotion.getAssociateUrl());
                            } else {
                                ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight());
                                PhotoViewActivity.launchForPromotion(view.getContext(), promotion, options.toBundle());
                            }
                        }
                    });
                } else {
                    promoHolder.promoImage.setOnClickListener(null);
                }
                break;
            case 1:
                final NewCar car = (NewCar)getNewsAt(position);
                final CarViewHolder carHolder = (CarViewHolder)viewHolder;
                // A car with no image URL gets no image click listener. The holder's own listener
                // on the whole card still handles taps that open the associate URL.
                if(!TextUtils.isEmpty(car.getImageUrl())) {
                    carHolder.newModelImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if(car != null && !TextUtils.isEmpty(car.getAssociateUrl())) {
                                WebViewActivity.openUrl(view.getContext(), car.getAssociateUrl());
                            } else {
                                ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight());
                                PhotoViewActivity.launchForCar(view.getContext(), car, options.toBundle());
                            }
                        }
                    });
                } else {
                    carHolder.newModelImage.setOnClickListener(null);
                }

                // CarViewHolder.onClick on the card root reads this field, so it has to point at
                // the current car on every bind.
                carHolder.car = car;
                ImageLoader.getInstance().displayImage(car.getImageUrl(), carHolder.newModelImage);
                carHolder.newModelDesc.setText(car.getTitle());

                break;
            case 2:
                final TechnicalService service = (TechnicalService)getNewsAt(position);
                final ServiceViewHolder techHolder = (ServiceViewHolder)viewHolder;
                // Fills the chassis number, then shows the date row only when an appointment
                // exists. Otherwise the date and its title are hidden, and the layout closes the
                // gap.
                techHolder.chassisNo.setText(service.getChassisNo());

                //Build the appointment part to the news feed.
                if (service.getAppointment() != null) //When appointment is available.
                {
                    techHolder.date.setVisibility(View.VISIBLE);
                    techHolder.dateTitle.setVisibility(View.VISIBLE);
                    if (service.getAppointment().getDate().toDate() != null) {
                        // Formats as day, full month name and year in the device's default locale,
                        // for example a day 7 comes out as "07".
                        SimpleDateFormat dformatter = new SimpleDateFormat("dd MMMM yyyy");
                        String dateString = dformatter.format(service.getAppointment().getDate().toDate());
                        techHolder.date.setText(dateString);
                    } else {
                        techHolder.date.setText(" - ");
                    }
                } else {
                    techHolder.date.setVisibility(View.GONE);
                    techHolder.dateTitle.setVisibility(View.GONE);
                }

                if (service.getTitle() != null) {
                    techHolder.techServiceTitle.setText(service.getTitle());
                } else {
                    techHolder.techServiceTitle.setText(" - ");
                }

                techHolder.mVehicleNumber.setText(service.getVehicleNumber());

                // The background is set on every bind so a recycled button always has the same
                // style.
                techHolder.techServiceClick.setBackgroundResource(R.drawable.blue_button);

                if (service.getAppointment() != null) //When no appointment is available, the else branch lets user make new appointment
                {
                    techHolder.techServiceClick.setText("Appointment Info");
                } else {
                    techHolder.techServiceClick.setText("Make A Service Appointment");
                }

                // Decides at tap time, not at bind time. An appointment with status 1 or 2 shows
                // its details. Any other status, or no appointment, opens the service-centre
                // screen with this vehicle and the recall id, and null in the reminder-id slot.
                techHolder.techServiceClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (service.getAppointment() != null) {
                            if (service.getAppointment().getStatus() == 1 || service.getAppointment().getStatus() == 2) {
                                AppointmentInfoDialog.show(NewsFeedAdapter.this.getContext(), service.getAppointment());
                            } else {
                                ServicesCentresActivity.start(NewsFeedAdapter.this.getContext(), service.getVehicleNumber(),
                                        service.getVehicleModel(), null, service.getRecallId());
                            }


                        } else {
                            ServicesCentresActivity.start(NewsFeedAdapter.this.getContext(), service.getVehicleNumber(),
                                    service.getVehicleModel(), null, service.getRecallId());

                        }
                    }
                });

                break;
            case 3:
            case 4:
                //case for reminder and overdue
                final ServiceReminder reminder = (ServiceReminder) getNewsAt(position);
                // Types 3 and 4 share this binding. The title, and whether the optional views
                // exist, decide how the card differs.
                final ReminderViewHolder reminderHolder = (ReminderViewHolder) viewHolder;

                    // Checks the due date again instead of reading the view type. Overdue cards
                    // get the warning title in a fixed color, and upcoming cards show an
                    // appointment or service title depending on whether an appointment exists.
                    if (reminder.getDate().isBeforeNow()) {
                        reminderHolder.serviceReminderTitle.setTextColor(Color.parseColor("#FFED1C24"));
                        reminderHolder.serviceReminderTitle.setText("SERVICE OVERDUE");
                    } else {
                        reminderHolder.serviceReminderTitle.setTextColor(Color.parseColor("#FF333333"));
                        if (reminder.getAppointment() != null) {
                            reminderHolder.serviceReminderTitle.setText("NEXT APPOINTMENT REMINDER");
                        } else {
                            reminderHolder.serviceReminderTitle.setText("NEXT SERVICE REMINDER");
                        }
                    }
                    // Only the layout that contains days runs this block, so the progress bar is
                    // updated only when both optional views exist.
                    if (reminderHolder.days != null) {
                        reminderHolder.days.setText(reminder.getReminderDay() + " DAYS TO GO");
                        // endDay is the full span in days from the last service to the due date,
                        // and the bar fills as the remaining days shrink. Example: a 180-day span
                        // with 30 days to go gives max 180 and progress 150.
                        int endDay = Days.daysBetween(reminder.getLastServiceDate(), reminder.getDate()).getDays();
                        int currentProgress = endDay - reminder.getReminderDay();

                        if (reminderHolder.progressBar != null) {
                            reminderHolder.progressBar.setMax(endDay);
                            reminderHolder.progressBar.setProgress(currentProgress);
                        }
                    }
                    // Each missing value shows " - " so a recycled card never keeps the previous
                    // reminder's text.
                    if (reminder.getNextService() != null) {
                        reminderHolder.nextService.setText(reminder.getNextService() + " KM");
                    } else {
                        reminderHolder.nextService.setText(" - ");
                    }
                    if (reminder.getVehicleNumber() != null) {
                        reminderHolder.vehicleNumber.setText(reminder.getVehicleNumber());
                    } else {
                        reminderHolder.vehicleNumber.setText(" - ");
                    }
                    if (reminder.getServiceType() != null) {
                        reminderHolder.serviceType.setText(reminder.getServiceType());
                    } else {
                        reminderHolder.serviceType.setText(" - ");
                    }

                    if (reminder.getDate().toDate() != null) {

                        // Same day, full month, year pattern as the technical-service card, with
                        // the default locale passed explicitly.
                        SimpleDateFormat dformatter = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                        String serviceDateString = dformatter.format(reminder.getDate().toDate());
                        reminderHolder.serviceDate.setText(serviceDateString);
                    } else {
                        reminderHolder.serviceDate.setText(" - ");
                    }

                    // A non-null charge shows as an underlined clickable link. A null charge shows
                    // plain " - " with no click action.
                    if (reminder.getEstimateCharge() != null) {
                        SpannableString spanText;
                        // Formats with two decimals after the prefix, for example 150.5 becomes
                        // "RM150.50".
                        String chargeText = String.format("RM%.2f", reminder.getEstimateCharge());

                        spanText = new SpannableString(chargeText);
                        spanText.setSpan(new UnderlineSpan(), 0, chargeText.length(), 0);

                        // A charge of exactly 0 replaces the amount with a message. The span
                        // starts at index 13, the length of "Please visit ", so only the rest of
                        // the text is underlined.
                        if (reminder.getEstimateCharge() == 0) {
                            spanText = new SpannableString("Please visit www.autodealer.example");
                            spanText.setSpan(new UnderlineSpan(), 13, "Please visit www.autodealer.example".length(), 0);
                        }

                        reminderHolder.price.setText(spanText);
                        reminderHolder.price.setTextColor(Color.parseColor("#FF2E51A4"));
                        // A listener is attached for both the amount text and the zero-charge
                        // message.
                        reminderHolder.price.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WebViewActivity.openUrl(v.getContext(), maintenanceUrl);
                            }
                        });
                    } else {
                        // Copies serviceType's color list so the placeholder looks like plain text
                        // again after an earlier bind set the link color.
                        reminderHolder.price.setText(" - ");
                        reminderHolder.price.setTextColor(reminderHolder.serviceType.getTextColors());
                        reminderHolder.price.setOnClickListener(null);
                        reminderHolder.price.setClickable(false);
                    }

                    reminderHolder.appointmentRmdClick.setBackgroundResource(R.drawable.blue_button);

                    if (reminder.getAppointment() != null) //When no appointment is available, the else branch lets user make new appointment
                    {
                        reminderHolder.appointmentRmdClick.setText("Appointment Info");

                    } else {
                        reminderHolder.appointmentRmdClick.setText("Make A Service Appointment");
                    }

                    // Same rule as the technical-service button: status 1 or 2 shows the
                    // appointment dialog, and anything else opens the service-centre screen. Here
                    // the reminder id is passed as a string and the recall slot is null.
                    reminderHolder.appointmentRmdClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (reminder.getAppointment() != null) {
                                if (reminder.getAppointment().getStatus() == 1 || reminder.getAppointment().getStatus() == 2) {
                                    AppointmentInfoDialog.show(NewsFeedAdapter.this.getContext(), reminder.getAppointment());
                                } else {
                                    ServicesCentresActivity.start(NewsFeedAdapter.this.getContext(), reminder.getVehicleNumber(),
                                            reminder.getVehicleModel(), String.valueOf(reminder.getReminderId()), null);
                                }
                            } else {
                                ServicesCentresActivity.start(NewsFeedAdapter.this.getContext(), reminder.getVehicleNumber(),
                                        reminder.getVehicleModel(), String.valueOf(reminder.getReminderId()), null);
                            }
                        }
                    });

                    // Only layouts that contain serviceDoneClick offer this action. In the other
                    // layout the field is null and no listener is set.
                    if (reminderHolder.serviceDoneClick != null) {
                        reminderHolder.serviceDoneClick.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // The network is checked before the dialog is shown. Confirming
                                // does not check again.
                                if (CommonUtils.isNetworkAvailable(view.getContext())) {
                                    new AlertDialog.Builder(getContext())
                                            .setMessage("Are you sure your car have been serviced?")
                                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                    // The entry is removed from items first, so the
                                                    // refresh after the job is queued redraws the list
                                                    // without this card. Position indices of later cards
                                                    // shift down by one.
                                                    items.remove(reminder);

                                                    // Queues a job carrying only the reminder id. The
                                                    // card is already gone locally whatever the job's
                                                    // outcome.
                                                    MyApplication.addJob(new ServiceReminderJob(reminder.getReminderId()));
                                                    notifyDataSetChanged();
                                                }
                                            })
                                            .setNegativeButton("No", null)
                                            .show();
                                } else {
                                    Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                break;
            case 5:
                // Fills each text from the survey and falls back to " - " for missing values. The
                // location joins area and state as "area, state" when both exist, or shows
                // whichever one is present.
                final Survey survey = (Survey) getNewsAt(position);
                final SurveyViewHolder surveyHolder = (SurveyViewHolder) viewHolder;
                if (survey != null) {

                    if (survey.getServiceCentre() != null && !TextUtils.isEmpty(survey.getServiceCentre().getName())) {
                        surveyHolder.name.setText(survey.getServiceCentre().getName());
                    } else {
                        surveyHolder.name.setText(" - ");
                    }

                    if (survey.getServiceDate() != null) {
                        // Locale.US here, unlike the other cards, so the month name follows US
                        // English whatever the device language.
                        SimpleDateFormat dformatter = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
                        String serviceDateString = dformatter.format(survey.getServiceDate().toDate());
                        surveyHolder.date.setText(serviceDateString);
                    } else {
                        surveyHolder.date.setText(" - ");
                    }

                    if (survey.getVehicleNumber() != null) {
                        surveyHolder.vehicleNumber.setText(survey.getVehicleNumber());
                    } else {
                        surveyHolder.vehicleNumber.setText(" - ");
                    }
                    if (survey.getServiceCentre() == null) {
                        surveyHolder.centreLocation.setText(" - ");
                    } else if (survey.getServiceCentre().getArea() != null && survey.getServiceCentre().getState() != null) {
                        surveyHolder.centreLocation.setText(survey.getServiceCentre().getArea() + ", " + survey.getServiceCentre().getState());
                    } else if (survey.getServiceCentre().getArea() != null) {
                        surveyHolder.centreLocation.setText(survey.getServiceCentre().getArea());
                    } else if (survey.getServiceCentre().getState() != null) {
                        surveyHolder.centreLocation.setText(survey.getServiceCentre().getState());
                    } else {
                        surveyHolder.centreLocation.setText(" - ");
                    }

                    // The rating is reset to 0 on every bind, so a recycled card never shows
                    // another survey's stars.
                    if (surveyHolder.ratingBar != null) {
                        surveyHolder.ratingBar.setRating(0);
                    }

                }
                surveyHolder.doneRate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (CommonUtils.isNetworkAvailable(view.getContext())) {
                            // The float rating is truncated, for example 3.5 becomes 3. Zero means
                            // no star was chosen, so the user gets a toast and no dialog.
                            int rated = (int) surveyHolder.ratingBar.getRating();
                            if (rated == 0) {
                                Toast.makeText(view.getContext(), "Please select a rating value", Toast.LENGTH_SHORT).show();
                            } else {
                                // The dialog receives the integer rating and the survey's string
                                // form under the keys "rating" and "survey".
                                Bundle bundle = new Bundle();
                                bundle.putInt("rating", rated);
                                bundle.putString("survey", survey.toString());
                                SurveyDialogFragment surveyDialog = new SurveyDialogFragment();
                                surveyDialog.setArguments(bundle);
                                surveyDialog.show(fragmentManager, "surveyDialog");
                            }
                        } else {
                            Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // Declining to rate posts RatingStarted on the default EventBus and then queues
                // SubmitRatingJob with this service id and two empty strings.
                surveyHolder.noRate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (CommonUtils.isNetworkAvailable(view.getContext())) {
                            EventBus.getDefault().post(new VehicleEvents.RatingStarted());

                            MyApplication.addJob(new SubmitRatingJob(survey.getServiceId(), "", ""));
                        } else {
                            Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                break;
            case 6:
                final AnytimeSurvey anytimeSurvey = (AnytimeSurvey)getNewsAt(position);
                final AnytimeSurveyViewHolder anytimeSurveyViewHolder = (AnytimeSurveyViewHolder) viewHolder;

                // The holder is its own click listener and reads this field when tapped, so the
                // field must be updated on every bind.
                anytimeSurveyViewHolder.survey = anytimeSurvey;
                anytimeSurveyViewHolder.surveyBtn.setOnClickListener(anytimeSurveyViewHolder);

                // Title and description are written only when non-empty.
                if(!TextUtils.isEmpty(anytimeSurvey.getSurveyName())){
                    anytimeSurveyViewHolder.title.setText(anytimeSurvey.getSurveyName());
                }

                if(!TextUtils.isEmpty(anytimeSurvey.getDescription())) {
                    anytimeSurveyViewHolder.description.setText(anytimeSurvey.getDescription());
                }

                break;
        }

        return view;
    }

    /**
     * Empty common type, so one variable and one tag cast in getView can hold any card's holder.
     */
    static class BaseViewHolder{}

    static class PromoViewHolder extends BaseViewHolder {

        @InjectView(R.id.promoImage)
        ImageView promoImage;
        @InjectView(R.id.promoDesc)
        TextView promoDesc;

        PromoViewHolder(View view){
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Besides holding the views, listens for taps on the whole card. That handler opens only the
     * associate URL and does nothing when there is none.
     */
    static class CarViewHolder extends BaseViewHolder implements View.OnClickListener {

        NewCar car;

        @InjectView(R.id.newModelImage)
        ImageView newModelImage;
        @InjectView(R.id.newModelDesc)
        TextView newModelDesc;

        CarViewHolder(View view){
            ButterKnife.inject(this, view);
            // Set once when the holder is created. Because it reads the car field at tap time, it
            // keeps working after recycling as long as getView updates car.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(car != null && !TextUtils.isEmpty(car.getAssociateUrl())) {
                WebViewActivity.openUrl(v.getContext(), car.getAssociateUrl());
            }
        }
    }

    static class ServiceViewHolder extends BaseViewHolder {

        @InjectView(R.id.techService)
        RelativeLayout techService;
        @InjectView(R.id.techServiceDivView)
        View techServiceDivView;
        @InjectView(R.id.techServiceText)
        TextView techServiceText;
        @InjectView(R.id.techServiceTitle)
        TextView techServiceTitle;
        @InjectView(R.id.chassisNo)
        TextView chassisNo;
        @InjectView(R.id.vehicle_number)
        TextView mVehicleNumber;
        @InjectView(R.id.date)
        TextView date;
        @InjectView(R.id.dateTitle)
        TextView dateTitle;
        @InjectView(R.id.techServiceDetail)
        LinearLayout techServiceDetail;
        @InjectView(R.id.techServiceClick)
        Button techServiceClick;

        ServiceViewHolder(View view){ ButterKnife.inject(this, view); }
    }

    static class ReminderViewHolder extends BaseViewHolder {

        @InjectView(R.id.appointmentRmdTitle)
        TextView serviceReminderTitle;
        @InjectView(R.id.days)
        @Optional
        TextView days;
        @InjectView(R.id.progress)
        @Optional
        ProgressBar progressBar;
        @InjectView(R.id.nextService)
        TextView nextService;
        @InjectView(R.id.vehicleNumber)
        TextView vehicleNumber;
        @InjectView(R.id.serviceDate)
        TextView serviceDate;
        @InjectView(R.id.serviceType)
        TextView serviceType;
        @InjectView(R.id.price)
        TextView price;
        @InjectView(R.id.appointmentRmdClick)
        Button appointmentRmdClick;
        /**
         * Present only in one of the two reminder layouts. The adapter attaches the "serviced"
         * confirmation only when it is non-null.
         */
        @InjectView(R.id.serviceDoneClick)
        @Optional
        Button serviceDoneClick;

        ReminderViewHolder(View view){ ButterKnife.inject(this, view); }
    }

    static class SurveyViewHolder extends BaseViewHolder {

        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.date)
        TextView date;
        @InjectView(R.id.vehicle_number)
        TextView vehicleNumber;
        @InjectView(R.id.centre_location)
        TextView centreLocation;
        @InjectView(R.id.noRate)
        Button noRate;
        @InjectView(R.id.doneRate)
        Button doneRate;
        @InjectView(R.id.ratingBar)
        RatingBar ratingBar;

        SurveyViewHolder(View view){ ButterKnife.inject(this, view); }
    }

    /**
     * Holds the survey bound last and opens it when surveyBtn is tapped.
     */
    static class AnytimeSurveyViewHolder extends BaseViewHolder implements View.OnClickListener {

        AnytimeSurvey survey;

        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.description)
        TextView description;
        @InjectView(R.id.surveyBtn)
        Button surveyBtn;

        AnytimeSurveyViewHolder(View view){
            ButterKnife.inject(this, view);
        }

        /**
         * Does nothing when no survey has been bound. Otherwise it reads the access token at tap
         * time, builds the survey page link with the survey id and token as query parameters, and
         * opens it in WebViewActivity.
         */
        @Override
        public void onClick(View v) {

            if(survey != null){
                String token = UserSession.getAccessToken(v.getContext());

                String link = "https://portal.autodealer.example/anytimesurveyuser/Start?surveyId=" + survey.getSurveyId() + "&accessToken=" + token;

                WebViewActivity.openUrl(v.getContext(), link);
            }
        }

    }

}
