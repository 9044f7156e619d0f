/*
 * Shows a static screen from the no_internet layout and has no behavior beyond displaying it.
 */
package com.cyridex.yp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class NoInternet extends AppCompatActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.no_internet);
	}
}
