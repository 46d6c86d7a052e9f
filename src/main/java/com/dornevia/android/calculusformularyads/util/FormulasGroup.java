/*
 * Holds one formula group's display data: a title, a drawable resource id and an optional image
 * view, with a random UUID fixed at construction so the group can be found again by id.
 */
package com.dornevia.android.calculusformularyads.util;

import android.widget.ImageView;

import java.util.UUID;

public class FormulasGroup {

	private String mTitle;
	
	private UUID mId;
	
	private int mImageResourceId;
	
	private ImageView mFormulasImageView;
	
	public FormulasGroup() {
		// Each instance gets its own random id, so groups with equal titles still differ.
		mId = UUID.randomUUID();
	}
	
	public UUID getId() {
		return mId;
	}

	public ImageView getFormulasImageView() {
		return mFormulasImageView;
	}

	public void setFormulasImageView(ImageView formulasImageView) {
		mFormulasImageView = formulasImageView;
	}

	public void setImageResourceId(int imageResourceId) {
		mImageResourceId = imageResourceId;
	}
	
	public int getImageResourceId() {
		return mImageResourceId;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}
	
}
