/*
 * Computes, for an observer's longitude, latitude and date, when the sun crosses the sunset,
 * civil, nautical and astronomical elevations, and keeps the results in static state for a
 * time-axis display. Each private Night object asks Sunriset for the evening set and the next-day
 * rise. It converts them to UTC, local clock time and local sidereal time in seconds, and lays
 * them out on a 24-hour window. computeNigthLimits must run before any single-night getter, since
 * those dereference the Night fields it fills; it also picks the sidereal time at the canvas left
 * side and middle. computeRangeNightLimits samples nights across a date range into parallel
 * arrays, read back through the array getters.
 */
package ch.nortetia.obs.skops.astro;

import ch.nortetia.obs.skops.gui.LogMessagesFrame;
import ch.nortetia.obs.skops.util.TimeConversion;

import uk.ac.starlink.pal.Pal;
import uk.ac.starlink.pal.palError;

/**
 * Permet de stocker tous les trucs annexe a
 * l'astronomie
 */
     public class AstronomicalData {

    /**
     * Sidereal seconds at the left edge of the display, 0 before any call; set by
     * computeNigthLimits and, for a non-empty range, by computeRangeNightLimits.
     */
    private static int lstAtCanvasLeftSide_sec;

    private static int lstAtCanvasMiddle_sec;//on le garde en memoire car c'est un parametre important



    /**
     * computeRangeNightLimits writes 11 samples using its own local count, so npts must not drop
     * below that count or the array writes go out of bounds.
     */
    private static final int npts=11; // donne la resolution de tous les graphiques

    /**
     * Per-sample night begin and end times in UTC seconds for the three twilights; index i matches
     * sample i of computeRangeNightLimits.
     */
    private static int[] begCivilUtcArray_sec = new int[npts];
    private static int[] begNauticUtcArray_sec = new int[npts];
    private static int[] begAstroUtcArray_sec = new int[npts];

    private static int[] endCivilUtcArray_sec = new int[npts];
    private static int[] endNauticUtcArray_sec = new int[npts];
    private static int[] endAstroUtcArray_sec = new int[npts];

    /**
     * The same begin and end samples in local sidereal seconds.
     */
    private static int[] begCivilLstArray_sec = new int[npts];
    private static int[] begNauticLstArray_sec = new int[npts];
    private static int[] begAstroLstArray_sec = new int[npts];
 
    private static int[] endCivilLstArray_sec = new int[npts];
    private static int[] endNauticLstArray_sec = new int[npts];
    private static int[] endAstroLstArray_sec = new int[npts];


    /**
     * Prints the current call stack, keeping only frames whose text starts with ch.nortetia.obs.
     */
    public static void showTrace( String text){
     // A Throwable is created only to capture the current stack and is never thrown; its first
     // frame is showTrace itself, which also passes the package filter.
     Throwable t = new Throwable();
     StackTraceElement[] traces = t.getStackTrace();
     System.out.println("+--------STACK-------------- "+text+" ----------------------------+");
     for (StackTraceElement trace : traces) 
         if (trace.toString().startsWith("ch.nortetia.obs"))
                 System.out.println("| "+trace);
     System.out.println("+---END--STACK------------------------------------------+");
     return;
    }    
    
    
    /**
     * Holds one night bounded by a given solar elevation: its begin, middle and end, plus the
     * edges of a 24-hour window centred on the middle. Each value is kept in UTC, local clock time
     * (lct) and local sidereal time (lst), all in seconds. Everything is computed in the
     * constructor, and the object is only read afterwards.
     */
    private static class Night {
        /**
         * Begin is the sun's set on the given day and end its rise on the next day, both from
         * Sunriset in decimal hours and rounded to seconds. Every value is first folded into
         * 0..86399. It is then moved forward by one day whenever it falls below its predecessor in
         * the order left, begin, middle, end, right.
         */
        public Night(int year, int month, int day,
            double longitude_deg, double latitude_deg,double sunElevation_deg,
             int offsetTime_hour){
          Sunriset sun = new Sunriset(); 
          // bord superieur du soleil pour le coucher/lever, centre pour les crepuscules
          int upperLimb = 0;
          // Example: -0.5833 for sunset gives upperLimb 1, while -6, -12 and -18 give 0.
          if (sunElevation_deg > -1.0) upperLimb = 1;
          //=========Calculer l'heure du debut et de fin de nuit( UT ) ================
          horizonStatus= sun.sunriset(year, month, day, longitude_deg, latitude_deg, sunElevation_deg,upperLimb); 
          // getTset is in decimal hours UTC, so 20.5 h becomes 73800 s.
          utcBeg_sec = (int)Math.round(sun.getTset()*3600);
          // The day+1 call supplies the morning rise that ends tonight and the next evening's set;
          // its status is not kept, so horizonStatus reflects the start day only.
          sun.sunriset(year, month, day+1, longitude_deg, latitude_deg, sunElevation_deg,upperLimb);
          utcEnd_sec = (int)Math.round(sun.getTrise()*3600);
          utBegTomorrow_sec = (int)Math.round(sun.getTset()*3600);
          
          
          //===========Calculer l'heurre du debut de la nuit en SRT   ===============
          
          Pal pal = new Pal();
          // Caldj gives the Modified Julian Date at 0 h of the date. If PAL rejects the date, the
          // error is logged and the sidereal times below are computed with modifiedJD still at its
          // default of 0.
          try {
                modifiedJD = pal.Caldj(year, month, day);
          } 
          catch (palError ex)
          { 
                LogMessagesFrame.getInstance().appendBeepDate(LogMessagesFrame.ERROR, "Error PAL (positional Astrometric Library):"+ex); 
                ex.printStackTrace();
          }

         // Keeps the start-day MJD so the end time can be measured from the following day.
         savedModifiedJD=modifiedJD;

         // Gmst takes a UT date as MJD and returns Greenwich mean sidereal time in radians. Adding
         // the longitude in degrees and dividing by 15 gives local sidereal hours. Example: GMST
         // 90 degrees at longitude 6 gives 96/15 = 6.4 h = 23040 s.
         lstBeg_sec= (int)Math.round (  ( ( Math.toDegrees( pal.Gmst(modifiedJD+utcBeg_sec/86400.0) ) +longitude_deg ) /15. )*3600.   );

         // jour suivant ? Si on est dans la nuit !
         if (utcEnd_sec<0) { modifiedJD=savedModifiedJD+1;}
         else{ modifiedJD++;};

         // modifiedJD is now the start-day MJD plus one, which matches the day+1 rise that
         // utcEnd_sec came from.
         lstEnd_sec = (int)Math.round (  ( ( Math.toDegrees( pal.Gmst(modifiedJD+utcEnd_sec/86400.0) ) +longitude_deg ) /15. )*3600.   );
         

         //=======Passage au temps local de l'utiliateur en prenant en compte l'offset =======
         // ATTENTION, le temps local n'est pas le ST (le ST est ici utilis'q que pour les LST = temps siderale local)
       
         lctBeg_sec=(utcBeg_sec+offsetTime_hour*3600) %86400;
         // Java's % keeps the sign of the dividend, so a negative offset can leave a negative
         // value here; the folding below corrects it. Example: utcBeg 3600 with offset -5 gives
         // -14400, which becomes 72000 (20:00).
         lctEnd_sec=(utcEnd_sec+offsetTime_hour*3600) %86400;
      
      //============on assure que les nuits sont comprises entre 0 et 24 h (debut et fin)
   
          utcBeg_sec=(utcBeg_sec+10*86400) %86400; // 0<=x<86400
          // Adding ten days before the modulo brings any value down to -864000 into range.
          utcEnd_sec=(utcEnd_sec+10*86400) %86400;
          lstBeg_sec=(lstBeg_sec+10*86400) %86400; // 0<=x<86400
          lstEnd_sec=(lstEnd_sec+10*86400) %86400;
          lctBeg_sec=(lctBeg_sec+10*86400) %86400; // 0<=x<86400
          lctEnd_sec=(lctEnd_sec+10*86400) %86400;
            //=====Test de coherence apres cela
        if (utcEnd_sec < utcBeg_sec) { utcEnd_sec+=86400; }
        // A night crossing midnight ends at a smaller clock value, so its end is pushed one day
        // later: begin 72000 and end 18000 become 72000 and 104400.
        if (lstEnd_sec < lstBeg_sec) { lstEnd_sec+=86400; }
        if (lctEnd_sec < lctBeg_sec) { lctEnd_sec+=86400; } 
        
      
         // With begin <= end, the average is the middle of the night: (72000+104400)/2 = 88200,
         // which is 00:30 on the next day.
         utcMid_sec=(utcBeg_sec+utcEnd_sec)/2;
         lstMid_sec=(lstBeg_sec+lstEnd_sec)/2;
         lctMid_sec=(lctBeg_sec+lctEnd_sec)/2;
         
    
        // ============ sur l'axe X, position de gauche: Calcul le debut du jour du point de vue haute midi
         
         utcLeft_sec = utcMid_sec - 43200;           
         // The sidereal window spans one UTC day counted in sidereal seconds, 86637, so its half
         // is 43318 by integer division.
         lstLeft_sec = lstMid_sec - getNbSideralSecInAnUtcDay() / 2;
         
         lctLeft_sec = lctMid_sec - 43200;
         
         // Right edges are one window width after the left edges, so the middle sits at the
         // window's centre.
         utcRight_sec = utcLeft_sec + 86400;
         lstRight_sec = lstLeft_sec + getNbSideralSecInAnUtcDay();
         lctRight_sec = lctLeft_sec + 86400;
         
         // on assure que tout cela est coherent. C'est aller soigneux
         // le debut et fin de nuit peuvent depasser tout leur range !
        
         if (utcLeft_sec < 0 ) {utcLeft_sec+=86400;};
         // Continuing the example, utcLeft 45000 is not negative, and 72000, 88200, 104400 and
         // 131400 already rise in order, so nothing moves. A left edge below zero is moved forward
         // a day, and each later value follows by one day if it now falls below its predecessor.
         if (utcBeg_sec  < utcLeft_sec ) {utcBeg_sec+=86400;} ;
         if (utcMid_sec < utcBeg_sec ) utcMid_sec+=86400;
         if (utcEnd_sec < utcMid_sec) utcEnd_sec+=86400;
         if (utcRight_sec< utcEnd_sec ) utcRight_sec+=86400; 
         
         if (lctLeft_sec <0) lctLeft_sec+=86400;
         if (lctBeg_sec < lctLeft_sec) lctBeg_sec+=86400;
         if (lctMid_sec < lctBeg_sec) lctMid_sec+=86400;
         if (lctEnd_sec < lctMid_sec) lctEnd_sec+=86400;
         if (lctRight_sec < lctEnd_sec) lctRight_sec+=86400;
        
         if (lstLeft_sec < 0) lstLeft_sec+=86400;
         if (lstBeg_sec <  lstLeft_sec) lstBeg_sec+=86400;
         if (lstMid_sec <  lstBeg_sec) lstMid_sec+=86400;
         if (lstEnd_sec <  lstMid_sec) lstEnd_sec+=86400;
         if (lstRight_sec < lstEnd_sec) lstRight_sec+=86400;       
        }
         
        /**
         * Left edges of the 24-hour window centred on the night's middle, in the three time
         * scales.
         */
        private int utcLeft_sec; 
        private int lctLeft_sec;
        private int lstLeft_sec; 
  
        private int utcRight_sec;
        private int lctRight_sec;
        private int lstRight_sec;
        
        
        /**
         * Begin values: the sun setting through the elevation.
         */
        private int utcBeg_sec;
        private int lctBeg_sec;
        private int lstBeg_sec;
        
        private int utcMid_sec;
        private int lctMid_sec;
        private int lstMid_sec;
        
        /**
         * End values: the sun rising through the elevation on the next day.
         */
        private int utcEnd_sec;
        private int lctEnd_sec;
        private int lstEnd_sec;
        
        /**
         * UTC set time on the following day, rounded from decimal hours and not folded or
         * reordered.
         */
        private int utBegTomorrow_sec;
        
        /**
         * MJD used for the end sidereal time; savedModifiedJD holds the start-day value.
         */
        private double modifiedJD;
        private double savedModifiedJD;
        
        /**
         * Status returned by Sunriset for the start day; toString reads 1 as full day and -1 as
         * full night, and computeNigthLimits centres the display only on status 0.
         */
        private int horizonStatus;
            public int getUtcLeft_sec() {
                return utcLeft_sec;
            }

            public int getLctLeft_sec() {
                return lctLeft_sec;
            }

            public int getLstLeft_sec() {
                return lstLeft_sec;
            }

            public int getUtcRight_sec() {
                return utcRight_sec;
            }

            public int getLctRight_sec() {
                return lctRight_sec;
            }

            public int getLstRight_sec() {
                return lstRight_sec;
            }

            public int getUtcBeg_sec() {
                return utcBeg_sec;
            }

            public int getLctBeg_sec() {
                return lctBeg_sec;
            }

            public int getLstBeg_sec() {
                return lstBeg_sec;
            }

            public int getUtcMid_sec() {
                return utcMid_sec;
            }

            public int getLctMid_sec() {
                return lctMid_sec;
            }

            public int getLstMid_sec() {
                return lstMid_sec;
            }

            public int getUtcEnd_sec() {
                return utcEnd_sec;
            }

            public int getLctEnd_sec() {
                return lctEnd_sec;
            }

            public int getLstEnd_sec() {
                return lstEnd_sec;
            }

            public int getUtBegTomorrow_sec() {
                return utBegTomorrow_sec;
            }

            public int getHorizonStatus() {
                return horizonStatus;
            }
     
    @Override        
     public String toString(){
        boolean fullday = horizonStatus==1; 
        boolean fullNight = horizonStatus==-1; 
        
       // Each time is printed twice: zero-padded in seconds and as hours-minutes-seconds.
       return "Night " + fullday + " " + fullNight + " " + "[ "+"utcLeft_sec="+formated(utcLeft_sec)+ " "+TimeConversion.convertSecToFormattedSimpleHMS(utcLeft_sec)+", utcBeg_sec="+formated(utcBeg_sec)+ " "+TimeConversion.convertSecToFormattedSimpleHMS(utcBeg_sec)+", utcMid_sec="+formated(utcMid_sec)+" "+TimeConversion.convertSecToFormattedSimpleHMS(utcMid_sec)+", utcEnd_sec="+formated(utcEnd_sec)+" "+TimeConversion.convertSecToFormattedSimpleHMS(utcEnd_sec)+", utcRight_sec="+formated(utcRight_sec)+" "+TimeConversion.convertSecToFormattedSimpleHMS(utcRight_sec)+", "+
     "lctLeft_sec="+formated(lctLeft_sec)+" "+TimeConversion.convertSecToFormattedSimpleHMS(lctLeft_sec)+", lctBeg_sec="+formated(lctBeg_sec)+" "+TimeConversion.convertSecToFormattedSimpleHMS(lctBeg_sec)+", lctMid_sec="+formated(lctMid_sec)+" "+TimeConversion.convertSecToFormattedSimpleHMS(lctMid_sec)+", lctEnd_sec="+formated(lctEnd_sec)+" "+TimeConversion.convertSecToFormattedSimpleHMS(lctEnd_sec)+", lctRight_sec="+formated(lctRight_sec)+" "+TimeConversion.convertSecToFormattedSimpleHMS(lctRight_sec)+", "+
     "lstLeft_sec="+formated(lstLeft_sec)+" "+TimeConversion.convertSecToFormattedSimpleHMS(lstLeft_sec)+", lstBeg_sec="+formated(lstBeg_sec)+" "+TimeConversion.convertSecToFormattedSimpleHMS(lstBeg_sec)+", lstMid_sec="+formated(lstMid_sec)+" "+TimeConversion.convertSecToFormattedSimpleHMS(lstMid_sec)+", lstEnd_sec="+formated(lstEnd_sec)+" "+TimeConversion.convertSecToFormattedSimpleHMS(lstEnd_sec)+", lstRight_sec="+formated(lstRight_sec)+" "+TimeConversion.convertSecToFormattedSimpleHMS(lstRight_sec)+", "+
     "utBegTomorrow_sec="+formated(utBegTomorrow_sec)+", modifiedJD=" +modifiedJD+", savedModifiedJD=" +savedModifiedJD +"]";
       
        }
        
        
  }

    /**
     * Zero-pads to six digits so the columns line up; 5400 gives 005400.
     */
    private static String formated(int sec){ return String.format("%06d", sec);}
    
    /**
     * Nights for the date of the last computeNigthLimits call; they are null until then, so the
     * delegating getters below throw NullPointerException if called first.
     */
    private static Night sunriseNight  = null;
    private static Night civilNight    = null;
    private static Night nauticNight   = null;
    private static Night astroNight    = null;

    private static boolean fullDay = false;   // sun never below -12 deg: no nautical night
    private static boolean fullNight = false; // sun never above -18 deg: the astronomical night never ends
  
    /**
     * Builds the four nights for one date. It then sets the canvas middle and left side from the
     * first of civil, nautical and astronomical, checked in that order, whose status is 0. When
     * none has status 0, the middle is 0 and the left side is 86400. The sunset night feeds only
     * the sunset, sunrise and night-middle getters and is not used for the canvas.
     */
    public static void computeNigthLimits( double longitude_deg, double latitude_deg,
                                             int year, int month, int day,
                                             int offsetTime_hour){
        
        sunriseNight  = new Night ( year, month, day, longitude_deg, latitude_deg, -0.5833333333333334,offsetTime_hour);
        civilNight    = new Night ( year, month, day, longitude_deg, latitude_deg,-6.0,offsetTime_hour);
        nauticNight   = new Night ( year, month, day, longitude_deg, latitude_deg,-12.0,offsetTime_hour);
        astroNight    = new Night ( year, month, day, longitude_deg, latitude_deg,-18.0,offsetTime_hour);
        
        // Runs after all four nights exist, since showNightLimits dereferences each of them.
        showNightLimits();
        fullDay = nauticNight.getHorizonStatus()==1;
        fullNight = astroNight.getHorizonStatus()==-1;
        
 
        // on a defini et mis a disposition les limites de la nuit
        // il reste a positionner le canvas sur la premiere nuit qui existe
  
        if ( civilNight.getHorizonStatus()==0) {
            lstAtCanvasMiddle_sec = civilNight.getLstMid_sec();
            lstAtCanvasLeftSide_sec = civilNight.getLstLeft_sec();
        } else if ( nauticNight.getHorizonStatus()==0) {
            lstAtCanvasMiddle_sec = nauticNight.getLstMid_sec();
            lstAtCanvasLeftSide_sec = nauticNight.getLstLeft_sec();
        } else if ( astroNight.getHorizonStatus()==0) {
            lstAtCanvasMiddle_sec = astroNight.getLstMid_sec();
            lstAtCanvasLeftSide_sec = astroNight.getLstLeft_sec();
        } else {
            lstAtCanvasMiddle_sec = 0;
            lstAtCanvasLeftSide_sec = 86400;
        }
        System.out.println("=========== computeNigthLimits =====> lstAtCanvasLeftSide_sec= " +lstAtCanvasLeftSide_sec+ " " +TimeConversion.convertSecToFormattedHMSMilli(lstAtCanvasLeftSide_sec));
    }

    public static void  showNightLimits(){
        System.out.println("- sunrisetNight   " + sunriseNight.toString() );
        System.out.println("- civilNight      " + civilNight.toString() );
        System.out.println("- nauticNight     " + nauticNight.toString() );
        System.out.println("- astronomicNight " + astroNight.toString() );
    }
    
    
  
  
    /**
     * Samples 11 dates evenly from mjdBegin to mjdEnd inclusive and writes each date's civil,
     * nautical and astronomical begin and end, in UTC and LST, into the static arrays in place.
     * The local Night variables shadow the static fields, so the single-night getters keep their
     * earlier values. For a non-empty range, it then puts the canvas left side 12 hours before the
     * midpoint between civil begin on the first date and civil end on the last date.
     */
    public static void computeRangeNightLimits( double longitude_deg, double latitude_deg,
                                             double mjdBegin,double mjdEnd,
                                             int offsetTime_hour){
      
        System.out.println("AstronomicalData:computeRangeNightLimits "+ "mjdBegin="+mjdBegin+"   mjdEnd"+mjdEnd);
        int nPoints = 11; // nombre de points par rangs
        int[] dmy = new int[4]; // dmy[1] year // dmy[2] month // dmy[3] day
        
        for (int i=0; i< nPoints;i++){   
            // The step is a tenth of the range: mjdBegin 60000 and mjdEnd 60010 give one sample
            // per day. Equal bounds give eleven samples of the same date.
            double mjdCurrent =  i * ( (mjdEnd-mjdBegin) / (nPoints-1)) + mjdBegin;
            dmy  = TimeConversion.convertMjdToDayOfYearYMD( mjdCurrent);
            int day   = dmy[3];
            int month = dmy[2];
            int year  = dmy[1];
            
            
            //=====Creer les nuits de la date courante ===============================
            Night civilNight    = new Night ( year, month, day, longitude_deg, latitude_deg, -6.0,offsetTime_hour);
            Night nauticNight   = new Night ( year, month, day, longitude_deg, latitude_deg,-12.0,offsetTime_hour);
            Night astroNight    = new Night ( year, month, day, longitude_deg, latitude_deg,-18.0,offsetTime_hour);
            
           
            // Arrays are written at index i, so nPoints must not exceed npts.
            begCivilUtcArray_sec[i]  = civilNight.getUtcBeg_sec();
            begNauticUtcArray_sec[i] = nauticNight.getUtcBeg_sec();
            begAstroUtcArray_sec[i]  = astroNight.getUtcBeg_sec();

            begCivilLstArray_sec[i]  = civilNight.getLstBeg_sec();
            begNauticLstArray_sec[i] = nauticNight.getLstBeg_sec();
            begAstroLstArray_sec[i]  = astroNight.getLstBeg_sec();

            endCivilUtcArray_sec[i]  = civilNight.getUtcEnd_sec();
            endNauticUtcArray_sec[i] = nauticNight.getUtcEnd_sec();
            endAstroUtcArray_sec[i]  = astroNight.getUtcEnd_sec();

            endCivilLstArray_sec[i]  = civilNight.getLstEnd_sec();
            endNauticLstArray_sec[i] = nauticNight.getLstEnd_sec();
            endAstroLstArray_sec[i]  = astroNight.getLstEnd_sec();
         }
        
        // With equal bounds, the canvas left side keeps its previous value.
        if (mjdBegin!=mjdEnd){
            dmy  = TimeConversion.convertMjdToDayOfYearYMD( mjdBegin);
            int day   = dmy[3];
            int month = dmy[2];
            int year  = dmy[1];  
            Night civilNight    = new Night ( year, month, day, longitude_deg, latitude_deg, -6.0,offsetTime_hour);
            
            
            int leftCivil = civilNight.getLstBeg_sec();
            
            
            dmy  = TimeConversion.convertMjdToDayOfYearYMD( mjdEnd);
            day   = dmy[3];
            month = dmy[2];
            year  = dmy[1];  
            civilNight    = new Night ( year, month, day, longitude_deg, latitude_deg, -6.0,offsetTime_hour);
            int rightCivil = civilNight.getLstEnd_sec();
           
            // Example: leftCivil 70000 and rightCivil 20000 give 106400, midpoint 88200, and left
            // side 88200 - 43200 = 45000.
            if (rightCivil < leftCivil) rightCivil= rightCivil + 86400; 
               
            System.out.println("left = " +leftCivil +"   right = " +rightCivil);
            
            lstAtCanvasLeftSide_sec = (rightCivil+leftCivil)/2 - 12*3600;
            System.out.println("=========== computeRangeNightLimits =====> lstAtCanvasLeftSide_sec= " +lstAtCanvasLeftSide_sec+ " " +TimeConversion.convertSecToFormattedHMSMilli(lstAtCanvasLeftSide_sec));
                
            // Only a single day is added or subtracted, and a value of exactly 86400 is left
            // unchanged.
            if (lstAtCanvasLeftSide_sec < 0)
                lstAtCanvasLeftSide_sec += 86400; 
            else if ( lstAtCanvasLeftSide_sec > 86400)
                lstAtCanvasLeftSide_sec -= 86400;   
            
            System.out.println("=========== computeRangeNightLimits =====> lstAtCanvasLeftSide_sec= " +lstAtCanvasLeftSide_sec+ " " +TimeConversion.convertSecToFormattedHMSMilli(lstAtCanvasLeftSide_sec));
            // juste precatution parce que...
            if ( lstAtCanvasLeftSide_sec  > 100000)
                System.out.println(  "lstAtCanvasLeftSide_sec>100000");   
 
        }
        
     
    }
    
    
  
    /**
     * En prenant en compte les coordonnees des deux objects, retourn la distance angulaire entre eux
     * @param alpha1Degre
     * @param delta1Degre
     * @param alpha2Degre
     * @param delta2Degre
     * @return angle change a degree
     */
    public static double getSeparationAngle( double alpha1Degre, double delta1Degre, double alpha2Degre, double delta2Degre) {
        // Spherical law of cosines on right ascension and declination in degrees. Example: (0,0)
        // and (90,0) give cos 90 = 0 and acos 0 = 90 degrees; the result lies in 0..180.
        double alpha1Rad = Math.toRadians(alpha1Degre);
        double alpha2Rad = Math.toRadians(alpha2Degre);

        double delta1Rad = Math.toRadians(delta1Degre);
        double delta2Rad = Math.toRadians(delta2Degre);

        return Math.toDegrees( Math.acos(Math.sin(delta1Rad) * Math.sin(delta2Rad) +
                                         Math.cos(delta1Rad) * Math.cos(delta2Rad) * Math.cos(alpha1Rad - alpha2Rad)));
    }
    /**
     * retourne le nombre de seconde en temps sideral correspondant a un jour en temps UT
     * @return
     */
    public static int getNbSideralSecInAnUtcDay(){return (int)Math.round(  86636.55535970378) ;}

    /**
     * permet de convertir une duree UTC vers une duree LST(Local Sidereal Time)
     * @param utcSec
     */
    public static double convertUtcSecToLstSec(double utcSec){return utcSec * 366.2422 / 365.2422;}

    /**
     * Reverse operation -> converti une duree LST vers une duree UTC
     * @param lstSec
     */
    public static double convertLstSecToUtcSec(double lstSec){return lstSec * 365.2422 / 366.2422;}

    
    
    /**
     * Middle of each night from the last computeNigthLimits, in LST seconds; getLstMidNight_sec
     * reads the sunset-bounded night.
     */
    public static int getLstMidCivilNight_sec(){ return civilNight.getLstMid_sec();}
    public static int getLstMidAstroNight_sec(){  return astroNight.getLstMid_sec();}
    public static int getLstMidNauticNight_sec(){  return nauticNight.getLstMid_sec();}
    public static int getLstMidNight_sec(){ return sunriseNight.getLstMid_sec();}

    
    
        
    /**
     * UTC getters. The Sunset and Sunrise names read the sunset night's begin and end, and the
     * others read their own twilight night.
     */
    public static int getUtcBegAstroNight_sec(){return astroNight.getUtcBeg_sec();}
    public static int getUtcBegNauticNight_sec(){return nauticNight.getUtcBeg_sec();}
    public static int getUtcBegCivilNight_sec(){return civilNight.getUtcBeg_sec();}
    public static int getUtcSunset_sec(){return sunriseNight.getUtcBeg_sec();}
    public static int getUtcMidAstroNight_sec(){return astroNight.getUtcMid_sec();}
    public static int getUtcMidNauticNight_sec(){return nauticNight.getUtcMid_sec();}
    public static int getUtcMidCivilNight_sec(){return civilNight.getUtcMid_sec();}
    public static int getUtcMidNight_sec(){return sunriseNight.getUtcMid_sec();}
    public static int getUtcEndAstroNight_sec(){return astroNight.getUtcEnd_sec();}
    public static int getUtcEndNauticNight_sec(){return nauticNight.getUtcEnd_sec();}
    public static int getUtcEndCivilNight_sec(){return civilNight.getUtcEnd_sec();}
    public static int getUtcSunrise_sec(){return sunriseNight.getUtcEnd_sec();}

    //LCT
    public static int getLctBegAstroNight_sec(){return astroNight.getLctBeg_sec();}
    /**
     * Local clock time getters, mapped to the nights in the same way as the UTC getters.
     */
    public static int getLctBegNauticNight_sec(){return nauticNight.getLctBeg_sec();}
    public static int getLctBegCivilNight_sec(){return civilNight.getLctBeg_sec();}
    public static int getLctSunset_sec(){return sunriseNight.getLctBeg_sec();}
    public static int getLctMidAstroNight_sec(){return astroNight.getLctMid_sec();}
    public static int getLctMidNauticNight_sec(){return nauticNight.getLctMid_sec();}
    public static int getLctMidCivilNight_sec(){return civilNight.getLctMid_sec();}
    public static int getLctMidNight_sec(){return sunriseNight.getLctMid_sec();}
    public static int getLctEndAstroNight_sec(){return astroNight.getLctEnd_sec();}
    public static int getLctEndNauticNight_sec(){return nauticNight.getLctEnd_sec();}
    public static int getLctEndCivilNight_sec(){return civilNight.getLctEnd_sec();}
    public static int getLctSunrise_sec(){return sunriseNight.getLctEnd_sec();}


    //LST
    public static int getLstBegAstroNight_sec(){return astroNight.getLstBeg_sec();}
    /**
     * Local sidereal time getters, mapped to the nights in the same way.
     */
    public static int getLstBegNauticNight_sec(){return nauticNight.getLstBeg_sec();}
    public static int getLstBegCivilNight_sec(){return civilNight.getLstBeg_sec();}
    public static int getLstSunset_sec(){return sunriseNight.getLstBeg_sec();}
    public static int getLstEndAstroNight_sec(){return astroNight.getLstEnd_sec();}
    public static int getLstEndNauticNight_sec(){return nauticNight.getLstEnd_sec();}
    public static int getLstEndCivilNight_sec(){return civilNight.getLstEnd_sec();}
    public static int getLstSunrise_sec(){return sunriseNight.getLstEnd_sec();}

    /**
     * Last value set by either computeNigthLimits or a non-empty computeRangeNightLimits.
     */
    public static int getLstAtCanvasLeftSide_sec(){return lstAtCanvasLeftSide_sec;}
    
    /**
     * Always the civil night's UTC left edge, even when computeNigthLimits took the LST left side
     * from the nautical or astronomical night.
     */
    public static int getUtcAtCanvasLeftSide_sec(){return civilNight.getUtcLeft_sec();}
   

    /**
     * Set only by computeNigthLimits; computeRangeNightLimits leaves it unchanged.
     */
    public static int getLstAtCanvasMiddle_sec(){return lstAtCanvasMiddle_sec;}
    
    
    public static int getNpts(){return npts;}
    
    /**
     * Return the arrays themselves, so callers holding one see the contents overwritten by a later
     * computeRangeNightLimits.
     */
    public static int[] getBegCivilUtcArray_sec(){return begCivilUtcArray_sec;}
    public static int[] getBegNauticUtcArray_sec(){return begNauticUtcArray_sec;}
    public static int[] getBegAstroUtcArray_sec(){return begAstroUtcArray_sec;}

    public static int[] getEndCivilUtcArray_sec(){return endCivilUtcArray_sec;}
    public static int[] getEndNauticUtcArray_sec(){return endNauticUtcArray_sec;}
    public static int[] getEndAstroUtcArray_sec(){return endAstroUtcArray_sec;}
    
    public static int[] getBegCivilLstArray_sec(){return begCivilLstArray_sec;}
    public static int[] getBegNauticLstArray_sec(){return begNauticLstArray_sec;}
    public static int[] getBeginAstroLstArray_sec(){return begAstroLstArray_sec;}
  
    public static int[] getEndCivilLstArray_sec(){return endCivilLstArray_sec;}
    public static int[] getEndNauticLstArray_sec(){return endNauticLstArray_sec;}
    public static int[] getEndAstroLstArray_sec(){return endAstroLstArray_sec;}
    

   
     
    /**
     * Sunriset status for the start day; computeNigthLimits treats 0 as a night to centre the
     * canvas on.
     */
    public static int getCivilHorizonStatus(){return civilNight.getHorizonStatus();}
    public static int getNauticHorizonStatus(){return nauticNight.getHorizonStatus();}
    public static int getAstroHorizonStatus(){return astroNight.getHorizonStatus();}

    /**
     * Reflects the most recent computeNigthLimits and stays false before any call.
     */
    public static boolean isFullNight() { return fullNight; }

    public static boolean isFullDay() { return fullDay; }

    
}
