package com.mivorio.dev829696.app995769;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Contact36491 extends MivorioActivity {
	int toolbarColor = -1;
	private int phoneIndex = -1;
	private MenuItem addContactItem;
	private static MivorioActivity.ThemeHelper themeHelper = new MivorioActivity.ThemeHelper();
	
	
	/**
	 * Steps through the three phone keys of the contact insert intent: "" gives "phone", then
	 * "secondary_phone", then "tertiary_phone". Any later call keeps returning "tertiary_phone",
	 * so a fourth number would overwrite the third. The phoneCount guard in onOptionsItemSelected
	 * stops that from happening.
	 */
	private static String nextPhoneKey(String current) {
		if (current.equals("")) {
			return "phone";
		} else if (current.equals("phone")) {
			return "secondary_phone";
		} else if (current.equals("secondary_phone")) {
			return "tertiary_phone";
		} else if (current.equals("tertiary_phone")) {
			return "tertiary_phone";
		}
		
		return "tertiary_phone";
	}

	/**
	 * Steps through the phone type keys in the same order as nextPhoneKey. The two must be
	 * advanced together so each number stays paired with its own type.
	 */
	private static String nextPhoneTypeKey(String current) {
		if (current.equals("")) {
			return "phone_type";
		} else if (current.equals("phone_type")) {
			return "secondary_phone_type";
		} else if (current.equals("secondary_phone_type")) {
			return "tertiary_phone_type";
		} else if (current.equals("tertiary_phone_type")) {
			return "tertiary_phone_type";
		}
		
		return "tertiary_phone_type";
	}
	
	/**
	 * Compares the label with the localized label strings, so it only matches text taken from the
	 * same resources. An empty label counts as work, and fax maps to work fax.
	 */
	private int phoneTypeFromLabel(String label) {
		if (label.equals(getString(R.string.contact_us_phone_label_work))) {
			return ContactsContract.CommonDataKinds.Phone.TYPE_WORK;
			
		} else if (label.equals(getString(R.string.contact_us_phone_label_home))) {
			return ContactsContract.CommonDataKinds.Phone.TYPE_HOME;
			
		} else if (label.equals(getString(R.string.contact_us_phone_label_mobile))) {
			return ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
			
		} else if (label.equals(getString(R.string.contact_us_phone_label_fax))) {
			return ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK;
		} else if (label.equals("")) {
			return ContactsContract.CommonDataKinds.Phone.TYPE_WORK;
		} else {
			// Zero tells the caller that no standard type matched. The caller then stores the
			// label text itself under the type key.
			return 0;
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Contact36491_activity_title);
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Contact";
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isParentReachable() {
		// The parent can be reached only under the material theme.
		return themeHelper.isTheme(this, "material");
	}
	
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
	
	@Override
	protected void onToolbarSwatchReady(int nRGB, int nTitlesRGB) {
		// A swatch of zero leaves the icons untinted. SRC_IN recolors each icon's shape and keeps
		// its transparency.
		if (nRGB != 0) {
			ImageView imageView;
			
			imageView = (ImageView) findViewById(R.id.phone1Icon);
			if (imageView != null) {
				imageView.setColorFilter(nRGB, PorterDuff.Mode.SRC_IN);
			}
			
			imageView = (ImageView) findViewById(R.id.phone2Icon);
			if (imageView != null) {
				imageView.setColorFilter(nRGB, PorterDuff.Mode.SRC_IN);
			}
			
			imageView = (ImageView) findViewById(R.id.phone3Icon);
			if (imageView != null) {
				imageView.setColorFilter(nRGB, PorterDuff.Mode.SRC_IN);
			}
			
			imageView = (ImageView) findViewById(R.id.phone4Icon);
			if (imageView != null) {
				imageView.setColorFilter(nRGB, PorterDuff.Mode.SRC_IN);
			}
			
			imageView = (ImageView) findViewById(R.id.emailIcon);
			if (imageView != null) {
				imageView.setColorFilter(nRGB, PorterDuff.Mode.SRC_IN);
			}
			
			imageView = (ImageView) findViewById(R.id.websiteIcon);
			if (imageView != null) {
				imageView.setColorFilter(nRGB, PorterDuff.Mode.SRC_IN);
			}
			
			imageView = (ImageView) findViewById(R.id.addressIcon);
			if (imageView != null) {
				imageView.setColorFilter(nRGB, PorterDuff.Mode.SRC_IN);
			}

		}
	}
	
	@Override
	protected boolean isDetailActivity() {
		return false;
	}
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.contact_us_main);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// get the color of the Toolbar
		if (toolbarColor == -1) {
			toolbarColor =  com.mivorio.dev829696.app995769.ThemeResolver.getToolbarColor(this);
		}

		// set the Toolbar title
		setToolbarTitle(R.string.Contact36491_activity_title);

		// An empty resource string means the field is not set. The row then keeps its layout
		// visibility, which is expected to be hidden.
		String title = getString(R.string.Contact36491_title);
		if (!title.equals("")) {
			TextView textView = (TextView) findViewById(R.id.title);
			if (textView != null) {
				textView.setText(title);
				textView.setVisibility(View.VISIBLE);
			}
		}

		// populate the Phone1
		final String phone1 = getString(R.string.Contact36491_phone1);
		// Every field below follows the same rule: an empty string skips that row entirely.
		boolean hasPhone1 = !phone1.equals("");
		
		// populate the Phone2
		final String phone2 = getString(R.string.Contact36491_phone2);
		boolean hasPhone2 = !phone2.equals("");
		
		// populate the Phone3
		final String phone3 = getString(R.string.Contact36491_phone3);
		boolean hasPhone3 = !phone3.equals("");
		
		// populate the Phone4
		final String phone4 = getString(R.string.Contact36491_phone4);
		boolean hasPhone4 = !phone4.equals("");

		// populate the Email
		final String email = getString(R.string.Contact36491_email);
		boolean hasEmail = !email.equals("");
		
		// populate the website
		final String website = getString(R.string.Contact36491_website_url);
		boolean hasWebsite = !website.equals("");
		
		// populate the address
		final String address = getString(R.string.Contact36491_address_text);
		boolean hasAddress = !address.equals("");
		
		// populate the description
		final String description = getString(R.string.Contact36491_description);
		boolean hasDescription = !description.equals("");
		
		// Final copy of the title, captured by the address click listener.
		final String titleText = title;

		if (hasPhone1) {
			// populate the phone#1 layout
			RelativeLayout phoneLayout;
			TextView textView = null;
			TextView textViewLabel = null;
			ImageView phoneIcon;

			phoneLayout = (RelativeLayout) findViewById(R.id.phone1Layout);
			textView = (TextView) findViewById(R.id.phone1);
			textViewLabel = (TextView) findViewById(R.id.phone1Label);
			phoneIcon = (ImageView) findViewById(R.id.phone1Icon);

			// Each view is null-checked, so a layout that lacks one of these ids still loads
			// without error.
			if (phoneLayout != null) {
				phoneLayout.setVisibility(View.VISIBLE);

				if (textView != null) {
					textView.setText(phone1);
				}

				// populate the phone#1 label
				String phoneLabel;

				phoneLabel = getString(R.string.Contact36491_phone1_label);
				if (textViewLabel != null) {
					textViewLabel.setText(phoneLabel);
				}

				// open phone program when click
				phoneLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						com.mivorio.dev829696.app995769.AppFlags.callPhone(Contact36491.this, phone1);
					}
				});
			}
		}

		if (hasPhone2) {
			// populate the phone#2 layout
			RelativeLayout phoneLayout;
			TextView textView = null;
			TextView textViewLabel = null;
			ImageView phoneIcon;

			phoneLayout = (RelativeLayout) findViewById(R.id.phone2Layout);
			textView = (TextView) findViewById(R.id.phone2);
			textViewLabel = (TextView) findViewById(R.id.phone2Label);
			phoneIcon = (ImageView) findViewById(R.id.phone2Icon);

			if (phoneLayout != null) {
				phoneLayout.setVisibility(View.VISIBLE);

				if (textView != null) {
					textView.setText(phone2);
				}

				// populate the phone#2 label
				String phoneLabel;

				phoneLabel = getString(R.string.Contact36491_phone2_label);
				if (textViewLabel != null) {
					textViewLabel.setText(phoneLabel);
				}

				if (phoneIcon != null) {
					// Phone 2's icon is shown only when there is no phone 1 row. This puts the
					// icon on the first visible row among phones 2 to 4; phone 1's icon is left as
					// the layout defines it.
					if (!hasPhone1) {
						phoneIcon.setVisibility(View.VISIBLE);
					}
				}

				// open phone program when click
				phoneLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						com.mivorio.dev829696.app995769.AppFlags.callPhone(Contact36491.this, phone2);
					}
				});
			}
		}
		
		if (hasPhone3) {
			// populate the phone#3 layout
			RelativeLayout phoneLayout;
			TextView textView = null;
			TextView textViewLabel = null;
			ImageView phoneIcon;

			phoneLayout = (RelativeLayout) findViewById(R.id.phone3Layout);
			textView = (TextView) findViewById(R.id.phone3);
			textViewLabel = (TextView) findViewById(R.id.phone3Label);
			phoneIcon = (ImageView) findViewById(R.id.phone3Icon);

			if (phoneLayout != null) {
				phoneLayout.setVisibility(View.VISIBLE);

				if (textView != null) {
					textView.setText(phone3);
				}

				// populate the phone#3 label
				String phoneLabel;

				phoneLabel = getString(R.string.Contact36491_phone3_label);
				if (textViewLabel != null) {
					textViewLabel.setText(phoneLabel);
				}

				if (phoneIcon != null) {
					// Shown only when neither phone 1 nor phone 2 is present.
					if (!hasPhone1 && !hasPhone2) {
						phoneIcon.setVisibility(View.VISIBLE);
					}
				}

				// open phone program when click
				phoneLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						com.mivorio.dev829696.app995769.AppFlags.callPhone(Contact36491.this, phone3);
					}
				});
			}
		}
		
		if (hasPhone4) {
			// populate the phone#4 layout
			RelativeLayout phoneLayout;
			TextView textView = null;
			TextView textViewLabel = null;
			ImageView phoneIcon;

			phoneLayout = (RelativeLayout) findViewById(R.id.phone4Layout);
			textView = (TextView) findViewById(R.id.phone4);
			textViewLabel = (TextView) findViewById(R.id.phone4Label);
			phoneIcon = (ImageView) findViewById(R.id.phone4Icon);

			if (phoneLayout != null) {
				phoneLayout.setVisibility(View.VISIBLE);

				if (textView != null) {
					textView.setText(phone4);
				}

				// populate the phone#4 label
				String phoneLabel;

				phoneLabel = getString(R.string.Contact36491_phone4_label);
				if (textViewLabel != null) {
					textViewLabel.setText(phoneLabel);
				}

				if (phoneIcon != null) {
					// Shown only when phones 1 to 3 are all absent.
					if (!hasPhone1 && !hasPhone2 && !hasPhone3) {
						phoneIcon.setVisibility(View.VISIBLE);
					}
				}

				// open phone program when click
				phoneLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						com.mivorio.dev829696.app995769.AppFlags.callPhone(Contact36491.this, phone4);
					}
				});
			}
		}

		// add a separator
		if ((hasPhone1 || hasPhone2 || hasPhone3 || hasPhone4) && (hasEmail || hasWebsite || hasAddress)) {
			View phoneSeparator = findViewById(R.id.phoneSeparator);
			if (phoneSeparator != null) {
				phoneSeparator.setVisibility(View.VISIBLE);
			}
		}
		
		if (hasEmail) {
			// populate the email layout
			RelativeLayout emailLayout;
			TextView textView = null;
			ImageView emailIcon;

			emailLayout = (RelativeLayout) findViewById(R.id.emailLayout);
			textView = (TextView) findViewById(R.id.email);
			emailIcon = (ImageView) findViewById(R.id.emailIcon);

			if (emailLayout != null) {
				emailLayout.setVisibility(View.VISIBLE);

				if (textView != null) {
					textView.setText(email);
				}

				// open email program when click
				emailLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						com.mivorio.dev829696.app995769.AppFlags.sendEmail(Contact36491.this, email, "", "");
					}
				});
				
				// The email separator appears only when a website or address row follows it.
				if (hasWebsite || hasAddress) {
					// add a separator
					View emailSeparator = findViewById(R.id.emailSeparator);
					if (emailSeparator != null) {
						emailSeparator.setVisibility(View.VISIBLE);
					}
				}
			}
		}
		
		if (hasWebsite) {
			// populate the website layout
			RelativeLayout websiteLayout;
			TextView textView = null;
			ImageView websiteIcon;

			websiteLayout = (RelativeLayout) findViewById(R.id.websiteLayout);
			textView = (TextView) findViewById(R.id.website);
			websiteIcon = (ImageView) findViewById(R.id.websiteIcon);

			if (websiteLayout != null) {
				websiteLayout.setVisibility(View.VISIBLE);

				if (textView != null) {
					textView.setText(website);
				}

				// open the website when click
				websiteLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opening the URL fails when no app can handle it; a toast is shown
						// instead.
						try {
							com.mivorio.dev829696.app995769.AppFlags.openUrl(Contact36491.this, website);
							
						} catch (ActivityNotFoundException anfe) {
							Toast.makeText(Contact36491.this, R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
						}
					}
				});
				
				// The website separator appears only when an address row follows it.
				if (hasAddress) {
					// add a separator
					View websiteSeparator = findViewById(R.id.websiteSeparator);
					if (websiteSeparator != null) {
						websiteSeparator.setVisibility(View.VISIBLE);
					}
				}
			}
		}
		
		if (hasAddress) {
			// populate the address layout
			RelativeLayout addressLayout;
			TextView addressText = null;
			ImageView addressIcon;

			addressLayout = (RelativeLayout) findViewById(R.id.addressLayout);
			addressText = (TextView) findViewById(R.id.addressText);
			addressIcon = (ImageView) findViewById(R.id.addressIcon);

			if (addressLayout != null) {
				addressLayout.setVisibility(View.VISIBLE);

				if (addressText != null) {
					// set the address text, converting the Html code if needed
					addressText.setText(Html.fromHtml(address));
				}
				
				// Coordinates take priority over the address text when the map is opened.
				final String coordinates = getString(R.string.Contact36491_address_coordinates);

				// open the map when clicked
				addressLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String mapText = titleText;
						
						// An empty title falls back to the address, with markup removed, as the
						// map label.
						if (mapText.equals("")) {
							// use the address text as map label if no title is available
							mapText = Html.fromHtml(address).toString();
						}
						
						if (!coordinates.equals("")) {
							com.mivorio.dev829696.app995769.AppFlags.openMapAtCoordinates(Contact36491.this, coordinates, mapText);
						} else {
							com.mivorio.dev829696.app995769.AppFlags.openMapAtAddress(Contact36491.this, Html.fromHtml(address).toString(), mapText);
						}
					}
				});
			}
		}
		
		if (hasDescription) {
			// populate the description
			TextView textView = null;

			textView = (TextView) findViewById(R.id.description);
			
			View descriptionSeparator = findViewById(R.id.descriptionSeparator);

			// add a separator
			if (hasPhone1 || hasPhone2 || hasPhone3 || hasPhone4 || hasEmail || hasWebsite || hasAddress) {
				if (descriptionSeparator != null) {
					descriptionSeparator.setVisibility(View.VISIBLE);
				}
			}

			if (textView != null) {
				textView.setVisibility(View.VISIBLE);

				// set the description text, converting the Html code if needed
				textView.setText(Html.fromHtml(description));
			}
		}

		// try to load the ad
		LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		// onDelayedAdLoad loads the ad into the same container again.
		AdLoader.loadAd(this, contentAdLayout);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.contact_us_options_menu, menu);
		
		// get a reference for menu item
		addContactItem = menu.findItem(R.id.add_contact);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.add_contact:
			String phoneNumberKey = "";
			String phoneTypeKey = "";

			// add this contact to the contact list
			Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);

			// get the contact name
			String contactName = getString(R.string.Contact36491_activity_title);

			if (!contactName.equals("")) {
				intent.putExtra(ContactsContract.Intents.Insert.NAME, contactName);
				// The same name is used both as the contact name and as the company.
				intent.putExtra(ContactsContract.Intents.Insert.COMPANY, contactName);
			}

			// populate the phone numbers and associated labels
			String phoneNumber;
			String phoneLabel;
			// Counts only phones 1 to 3. It decides whether a slot is still free for phone 4.
			int phoneCount = 0;

			// get the first phone number
			phoneNumber = getString(R.string.Contact36491_phone1);

			// save the phone number and phone type if all fields were not empty
			if (!phoneNumber.equals("")) {
				phoneLabel = getString(R.string.Contact36491_phone1_label);

				phoneNumberKey = nextPhoneKey(phoneNumberKey);
				phoneTypeKey = nextPhoneTypeKey(phoneTypeKey);

				// put the phone number and label in the extra data
				intent.putExtra(phoneNumberKey, phoneNumber);

				// put the correct phone type in the extra data
				int phoneType = phoneTypeFromLabel(phoneLabel);

				// A standard type goes in as an int; otherwise the raw label string goes in under
				// the same key.
				if (phoneType != 0) {
					intent.putExtra(phoneTypeKey, phoneType);
				} else {
					intent.putExtra(phoneTypeKey, phoneLabel);
				}
				
				phoneCount++;
			}

			// get the second phone number
			phoneNumber = getString(R.string.Contact36491_phone2);

			// save the phone number and phone type if all fields were not empty
			if (!phoneNumber.equals("")) {
				phoneLabel = getString(R.string.Contact36491_phone2_label);

				phoneNumberKey = nextPhoneKey(phoneNumberKey);
				phoneTypeKey = nextPhoneTypeKey(phoneTypeKey);

				// put the phone number and label in the extra data
				intent.putExtra(phoneNumberKey, phoneNumber);

				// put the correct phone type in the extra data
				int phoneType = phoneTypeFromLabel(phoneLabel);

				if (phoneType != 0) {
					intent.putExtra(phoneTypeKey, phoneType);
				} else {
					intent.putExtra(phoneTypeKey, phoneLabel);
				}
				
				phoneCount++;
			}
			
			// get the third phone number
			phoneNumber = getString(R.string.Contact36491_phone3);
		
			// save the phone number and phone type if all fields were not empty
			if (!phoneNumber.equals("")) {
				phoneLabel = getString(R.string.Contact36491_phone3_label);
		
				phoneNumberKey = nextPhoneKey(phoneNumberKey);
				phoneTypeKey = nextPhoneTypeKey(phoneTypeKey);
		
				// put the phone number and label in the extra data
				intent.putExtra(phoneNumberKey, phoneNumber);
		
				// put the correct phone type in the extra data
				int phoneType = phoneTypeFromLabel(phoneLabel);
		
				if (phoneType != 0) {
					intent.putExtra(phoneTypeKey, phoneType);
				} else {
					intent.putExtra(phoneTypeKey, phoneLabel);
				}
				
				phoneCount++;
			}

			// Phone 4 is added only when fewer than three keys are used. For example, with phone 1
			// empty and phones 2 to 4 set, the keys are "phone", "secondary_phone" and
			// "tertiary_phone". With all four set, phone 4 is left out.
			if (phoneCount < 3) {
				// get the fourth phone number
				phoneNumber = getString(R.string.Contact36491_phone4);
			
				// save the phone number and phone type if all fields were not empty
				if (!phoneNumber.equals("")) {
					phoneLabel = getString(R.string.Contact36491_phone4_label);
			
					phoneNumberKey = nextPhoneKey(phoneNumberKey);
					phoneTypeKey = nextPhoneTypeKey(phoneTypeKey);
			
					// put the phone number and label in the extra data
					intent.putExtra(phoneNumberKey, phoneNumber);
			
					// put the correct phone type in the extra data
					int phoneType = phoneTypeFromLabel(phoneLabel);
			
					if (phoneType != 0) {
						intent.putExtra(phoneTypeKey, phoneType);
					} else {
						intent.putExtra(phoneTypeKey, phoneLabel);
					}
				}
			}
			
			// Populate the work email
			String email = getString(R.string.Contact36491_email);
			if (!email.equals("")) {
				intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
				intent.putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
			}
			
			// Populate the work address
			String address = getString(R.string.Contact36491_address_text);
			if (!address.equals("")) {
				// Html.fromHtml(...).toString() strips markup, so the contacts app receives plain
				// address text.
				intent.putExtra(ContactsContract.Intents.Insert.POSTAL, Html.fromHtml(address).toString());
				intent.putExtra(ContactsContract.Intents.Insert.POSTAL_TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK);
			}

			// call the new contact screen
			try {
				// No contacts app may handle ACTION_INSERT, so the failure is caught and shown as
				// a toast.
				startActivity(intent);
				
			} catch (ActivityNotFoundException anfe) {
				// the contacts app doesn't seem to be available
				Toast.makeText(this, R.string.contacts_app_not_available, Toast.LENGTH_SHORT).show();
			}
			
			// The menu event is marked as handled even when no contacts app was found.
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		// try to load the ad
		LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, contentAdLayout);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
