package ch.nortetia.obs.nacoops.data;

public class OverHeadDefinitions {
	
    // Pre and post overhead.

    
    public static int getAcquisitionTemplateExposureDuration_utcSec(TemplateEsoNaco tpl) {
		
    	// Fixed acquisition durations in seconds. Non-acquisition types return 0.
    	EnumTemplateType et = tpl.getEnumTemplateType();
    	if (et ==  EnumTemplateType.AGPM_acq) 		return 765;
    	if (et ==  EnumTemplateType.SatPSF_acq) 	return 690;
    	return 0;
    }
    
    /**
     * Pre-overhead in seconds for computation of otu duration
     * @param tpl the template
     * @return pre-overhead value
     */
    public static double getPreOverHead(TemplateEsoNaco tpl){
    	double preOverHeadValue = 0;
        EnumTemplateType et = tpl.getEnumTemplateType();

        switch(et) {
        case SatPSF_acq :				// nothing to do 
			break;
        case SatPSF_phot :				// nothing to do 
			break;
        case SatPSF_targ :				// nothing to do 
			break;

	    case AGPM_acq : 				// nothing to do 
	    	break;
	    case AGPM_phot : 				// nothing to do 
	    	 break;
		case AGPM_targ : 				// nothing to do 
			break;
		// Only AGPM_sky adds a pre-overhead of 60 s, and computeOtuTiming applies it only when the
		// template is not first.
		case AGPM_sky :	 				preOverHeadValue += 60;
			break;
		// add "case" for each different possible acquisition template
		default : 
		}
		return preOverHeadValue;
    }
    
    /**
     * Post-overhead in seconds for computation of otu duration
     * @param tpl the template
     * @return post-overhead value
     */
    public static double getPostOverHead(TemplateEsoNaco tpl){
    	// Every type currently returns 0 s of post-overhead.
    	double postOverHeadValue = 0;
        EnumTemplateType et = tpl.getEnumTemplateType();

        switch(et) {
        case SatPSF_acq : 				// nothing to do 
			break;
        case SatPSF_phot : 				// nothing to do 
			break;
        case SatPSF_targ : 				// nothing to do 
			break;

	    case AGPM_acq : 				// nothing to do 
	    	break;
	    case AGPM_phot : 				// nothing to do 
	    	 break;
		case AGPM_targ : 				// nothing to do 
			break;
		case AGPM_sky : 				// nothing to do 
			break;
		// add "case" for each different possible acquisition template
		default : 
		}
        return postOverHeadValue;
    }

}
