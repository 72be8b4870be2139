/*
 * Robolectric tests of the contact screen. They cover its fields and which of them are shown, the
 * intents its rows and menu start, the toasts shown when no app answers, and the tint of its
 * icons. Each test starts from a freshly set up activity, and started intents are read from the
 * activity's shadow. Once checkActivities is on, an intent that no activity resolves throws, so
 * the screen's toast path runs.
 */
package com.mivorio.dev829696.app995769;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {
    private Contact36491 contact;

    @Before
    public void setUp() {
        // setupActivity runs create, start and resume, so views are laid out and the options menu
        // exists before each test.
        contact = Robolectric.setupActivity(Contact36491.class);
    }

    private String text(int id) {
        return ((TextView) contact.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return contact.findViewById(id).getVisibility();
    }

    private Intent tap(int id) {
        contact.findViewById(id).performClick();
        // getNextStartedActivity hands out started intents one at a time in start order, and
        // returns null when none is left.
        return shadowOf(contact).getNextStartedActivity();
    }

    private static void noAppsAnswer() {
        // With checkActivities on, Robolectric throws ActivityNotFoundException for any intent no
        // registered activity resolves, as a device without a matching app would; the setting
        // lasts for the rest of the test.
        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void cardShowsTheDetailsWithSeparatorsAndHidesEmptyFields() {
        assertEquals("Riverside Gymnastics Club", text(R.id.title));
        assertEquals("+1 555 0100", text(R.id.phone1));
        assertEquals("Work", text(R.id.phone1Label));
        assertEquals("+1 555 0102", text(R.id.phone3));
        assertEquals("Fax", text(R.id.phone3Label));
        assertEquals("info@example.com", text(R.id.email));
        assertEquals("https://www.example.com", text(R.id.website));
        assertEquals("12 River Road\nSpringfield", text(R.id.addressText));
        assertEquals("Classes for all ages, every day of the week.", text(R.id.description));
        // Rows that have content, their separators and the first phone's icon must all be visible.
        for (int id : new int[] {R.id.phone1Layout, R.id.phone3Layout, R.id.phoneSeparator, R.id.emailSeparator,
                R.id.websiteSeparator, R.id.descriptionSeparator, R.id.phone1Icon}) {
            assertEquals(View.VISIBLE, visibility(id));
        }
        // The second phone keeps its icon's space but hides the icon, while the empty fourth phone
        // row is removed from the layout entirely.
        assertEquals(View.INVISIBLE, visibility(R.id.phone2Icon));
        assertEquals(View.GONE, visibility(R.id.phone4Layout));
    }

    @Test
    public void tappingAPhoneOpensTheDialerOnThatNumber() {
        // The dialer URI keeps the number exactly as shown, spaces and plus sign included.
        Intent dial = tap(R.id.phone2Layout);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
        assertEquals("+1 555 0101", dial.getData().getSchemeSpecificPart());
    }

    @Test
    public void tappingTheEmailOpensTheMailComposerToIt() {
        Intent mail = tap(R.id.emailLayout);
        // SENDTO with mailto targets mail apps only; the address is the scheme-specific part.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("info@example.com", mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void tappingTheWebsiteOpensItOrSaysNoAppCan() {
        Intent web = tap(R.id.websiteLayout);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.example.com", web.getDataString());

        // Switched on mid-test, so the first tap resolves while the second finds no browser and
        // shows the URL toast.
        noAppsAnswer();
        tap(R.id.websiteLayout);
        assertEquals(contact.getString(R.string.no_app_found_to_open_url), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingTheAddressOpensAMapAtTheCoordinates() {
        Intent map = tap(R.id.addressLayout);
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // Scheme plus the decoded scheme-specific part gives the whole geo URI: the coordinates,
        // then the screen title in parentheses as the pin label.
        assertEquals("geo:0,0?q=40.7128,-74.0060(Riverside Gymnastics Club)", map.getData().getScheme() + ":" + map.getData().getSchemeSpecificPart());
    }

    @Test
    public void failedCallsSayWhichAppIsMissing() {
        // The three rows toast in turn, and each assertion reads only the latest toast, so each
        // check must follow its own tap.
        noAppsAnswer();
        tap(R.id.phone1Layout);
        assertEquals(contact.getString(R.string.dialer_not_available), ShadowToast.getTextOfLatestToast());
        tap(R.id.emailLayout);
        assertEquals(contact.getString(R.string.no_email_clients_configured), ShadowToast.getTextOfLatestToast());
        tap(R.id.addressLayout);
        assertEquals(contact.getString(R.string.no_app_found_to_open_map_location), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addContactStartsTheInsertScreenWithTheDetails() {
        // clickMenuItem triggers the options item directly, without opening the menu.
        shadowOf(contact).clickMenuItem(R.id.add_contact);
        Intent insert = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, insert.getData());
        assertEquals("Riverside Gymnastics Club", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("Riverside Gymnastics Club", insert.getStringExtra(ContactsContract.Intents.Insert.COMPANY));
        // The phone keys are spelled out as strings, and each number pairs with a type extra; the
        // default of -1 makes a missing type fail its check.
        assertEquals("+1 555 0100", insert.getStringExtra("phone"));
        assertEquals(ContactsContract.CommonDataKinds.Phone.TYPE_WORK, insert.getIntExtra("phone_type", -1));
        assertEquals("+1 555 0101", insert.getStringExtra("secondary_phone"));
        assertEquals(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, insert.getIntExtra("secondary_phone_type", -1));
        assertEquals("+1 555 0102", insert.getStringExtra("tertiary_phone"));
        assertEquals(ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK, insert.getIntExtra("tertiary_phone_type", -1));
        assertEquals("info@example.com", insert.getStringExtra(ContactsContract.Intents.Insert.EMAIL));
        assertEquals("12 River Road\nSpringfield", insert.getStringExtra(ContactsContract.Intents.Insert.POSTAL));

        // The same menu item, with no contacts app present, must show the contacts toast instead
        // of starting anything.
        noAppsAnswer();
        shadowOf(contact).clickMenuItem(R.id.add_contact);
        assertEquals(contact.getString(R.string.contacts_app_not_available), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void iconsTakeTheToolbarColour() {
        // A filter built from the theme colour with SRC_IN; PorterDuffColorFilter compares by
        // colour and mode, so equality means the icons were tinted with exactly that colour.
        PorterDuffColorFilter tint = new PorterDuffColorFilter(ThemeResolver.getToolbarColor(contact), PorterDuff.Mode.SRC_IN);
        // Pins the theme's colorPrimary value, so a theme change fails here before the tint
        // checks.
        assertEquals(0xFFFFB74D, ThemeResolver.getToolbarColor(contact));
        assertEquals(tint, ((ImageView) contact.findViewById(R.id.phone1Icon)).getColorFilter());
        assertEquals(tint, ((ImageView) contact.findViewById(R.id.addressIcon)).getColorFilter());
    }
}
