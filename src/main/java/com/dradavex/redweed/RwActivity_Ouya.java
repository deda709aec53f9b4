package com.dradavex.redweed;

import android.os.Bundle;

import tv.ouya.console.api.OuyaFacade;

/**
 * Variant with licensing always off, so RwApplication.checkLicense never starts a check here.
 */
public class RwActivity_Ouya extends RwActivity_GooglePlay {
    
	private static final String DEVELOPER_ID = "YOUR_OUYA_DEVELOPER_ID";
	private OuyaFacade mOuyaFacade = null;  
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    
	    // We need to initialize the OuyaFacade.  This only needs to be done once during the lifetime of your Activity.
	    mOuyaFacade = OuyaFacade.getInstance();
	    // Runs after super.onCreate, so the gamepad is already registered.
	    mOuyaFacade.init( this, DEVELOPER_ID );
		
	}
    
    /**
     * Relies on onCreate having set mOuyaFacade.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        // We need to shutdown the OuyaFacade.
        mOuyaFacade.shutdown();
    }
    
    @Override
    public boolean isLicenseCheckEnabled() {
    	
    	return false;
    }
}
