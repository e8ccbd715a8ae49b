/*
 * Handles a pick from the city guide's title list. It matches the picked title against label
 * strings read from the CityGuide activity's resources, so the match follows the current locale.
 * When the matching entry of the CityGuideModel given at construction holds text, it opens the
 * explore screen with that title and text. A pick that matches no label, or whose entry is null or
 * empty, does nothing.
 */
package app.booking;

import app.listener.OnTitlePickListener;
import app.model.CityGuideModel;

import com.zalbevo.timehotels.CityGuide;
import com.zalbevo.timehotels.R;

public final class CityGuideItemClickListener implements OnTitlePickListener {

    public final CityGuide guide;
    public final CityGuideModel guideInfo;

    public CityGuideItemClickListener(CityGuide guide, CityGuideModel guideInfo) {
        this.guide = guide;
        this.guideInfo = guideInfo;
    }

    /**
     * itemId is ignored and only the title decides the branch. Branches are tested in order, and
     * the first label that is equal wins.
     */
    @Override
    public void onTitlePicked(int itemId, String title) {
        String infoTitle;
        // equals is case sensitive, so a title that differs from every label only in letter case
        // falls through to the final return.
        boolean isLocalTransport = title.equals(guide.getString(R.string.local_transport));

        // Only open the screen when the matching entry has text
        if (isLocalTransport) {
            // A null field counts as having no text, so the length test rejects it the same way as
            // a field with no characters.
            String localTransportInfo = guideInfo.localTransport != null ? guideInfo.localTransport : "";
            boolean hasValue = localTransportInfo.length() > 0;
            if (!hasValue) return;
            infoTitle = guideInfo.localTransport;
        } else if (title.equals(guide.getString(R.string.official_language))) {
            String officialLanguageInfo = guideInfo.officialLanguage != null ? guideInfo.officialLanguage : "";
            boolean hasValue = officialLanguageInfo.length() > 0;
            if (!hasValue) return;
            infoTitle = guideInfo.officialLanguage;
        } else if (title.equals(guide.getString(R.string.visa_requirements))) {
            String visaRequirementsText = guideInfo.visaRequirement != null ? guideInfo.visaRequirement : "";
            boolean hasValue = visaRequirementsText.length() > 0;
            if (!hasValue) return;
            infoTitle = guideInfo.visaRequirement;
        } else if (title.equals(guide.getString(R.string.tipping))) {
            String tippingText = guideInfo.tipping != null ? guideInfo.tipping : "";
            boolean hasValue = tippingText.length() > 0;
            if (!hasValue) return;
            infoTitle = guideInfo.tipping;
        } else if (title.equals(guide.getString(R.string.car_hire))) {
            String carHireInfo = guideInfo.carHire != null ? guideInfo.carHire : "";
            boolean hasValue = carHireInfo.length() > 0;
            if (!hasValue) return;
            infoTitle = guideInfo.carHire;
        } else if (title.equals(guide.getString(R.string.currency))) {
            String currencyText = guideInfo.currency != null ? guideInfo.currency : "";
            boolean hasValue = currencyText.length() > 0;
            if (!hasValue) return;
            // The field's text is passed on, not the label. For example, a currency pick with
            // guideInfo.currency set to Euro opens the explore screen with the currency label as
            // title and Euro as text.
            infoTitle = guideInfo.currency;
        } else if (title.equals(guide.getString(R.string.electricity))) {
            String electricityInfo = guideInfo.electricity != null ? guideInfo.electricity : "";
            boolean hasValue = electricityInfo.length() > 0;
            if (!hasValue) return;
            infoTitle = guideInfo.electricity;
        } else if (title.equals(guide.getString(R.string.country_code))) {
            String countryCodeText = guideInfo.countryCode != null ? guideInfo.countryCode : "";
            boolean hasValue = countryCodeText.length() > 0;
            if (!hasValue) return;
            infoTitle = guideInfo.countryCode;
        } else if (title.equals(guide.getString(R.string.city_code))) {
            String cityCodeText = guideInfo.cityCode != null ? guideInfo.cityCode : "";
            boolean hasValue = cityCodeText.length() > 0;
            if (!hasValue) return;
            infoTitle = guideInfo.cityCode;
        } else {
            // A title that matches none of the nine labels ends here without opening anything.
            return;
        }

        // This line is reached only with a non-empty infoTitle. The static call takes the activity
        // explicitly, along with the picked title and its text.
        CityGuide.openExploreScreen(guide, title, infoTitle);
    }
}
