package ch.nortetia.obs.skops.fieldDumper;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * 
 * This class is requesting a remote fielddumper cgi to calculate a field,
 * then downloads the resulting gscqq.txt and gscqq.png
 * 
 * 
 */
public class MapDumper {

    private static StarsList starsList;
    private static BufferedImage image;

    
    /**
     * readImage: This method is inputting the different urls to place a
     * request to the fielddumper cgi and stores the resulting image and stars list
     * 
     * @param url
     *            serveur address
     * @param ccdName
     *            ccd name
     * @param alpha_degree
     *            center of image
     * @param delta_degree
     *            center of image
     * @param catalog
     *            reference catalog
     * @param xSize
     *            sizeof the output image
     * @param ySize
     *            sizeof the output image
     * @param magMx
     *            as filter
     * @param scale
     *            pixel scale
     * @throws IOException
     */

    public static synchronized void readImage( String url, String ccdName, double alpha_degree, double delta_degree,
	    String catalog, int xSize, int ySize, double magMx, double scale ) throws IOException {
    	
    	try {

		// A fresh UUID names the server's temporary files, so parallel requests do not read each
		// other's output.
		UUID uuid = UUID.randomUUID();

		// The catalog goes out lowercased, coordinates with three decimals, magMax with two; the
		// format uses Locale.ROOT, so a decimal point is sent whatever the default locale.
		execUrl( String
			.format( Locale.ROOT, url
				+ "/~fieldsrv/fielddumper.cgi?uuid=%s&cat=%s&alpha=%.3f&delta=%.3f&xsize=%d&ysize=%d&scale=%f&magmx=%.2f",
				uuid, catalog.toLowerCase(), alpha_degree, delta_degree, xSize, ySize, scale, magMx ) );

		// Always the same local names in the working directory; the synchronized method keeps two
		// calls from overwriting each other's files.
		download( url + "/~fieldsrv/tmp_for_field_dump/gsc-" + uuid + ".png", "gscqq.png" );
		download( url + "/~fieldsrv/tmp_for_field_dump/gsc-" + uuid + ".txt", "gscqq.txt" );
	
		// nouvel appel du cgi avec seulement l'uuid
		execUrl( url + "/~fieldsrv/fielddumper.cgi?uuid=" + uuid );

		// de nouveau en local on recupere l'image depuis le ficher gscqq.png
		image = ImageIO.read( new File( "gscqq.png" ) );
		
		// Recuperation de la gscqq.txt et stokage dans une liste d'etoiles 
		readStarsList( "gscqq.txt",  catalog, ySize);


	} catch ( IOException ex ) {
		
		
		// IOException is printed and thrown on to the caller.
		ex.printStackTrace();
		throw ex;

	}

    }



    /**
     * Open an URL
     */
    private static void execUrl( String urlStr ) throws IOException {
	try {

	    System.out.println( "execUrl:requete: " + urlStr );

	    URL				url = new URL( urlStr );
	    BufferedInputStream		in = new BufferedInputStream( url.openStream() );
	    int				bufferSize = 4096;
	    byte			bytes[] = new byte[bufferSize];
	    int				numRead;
	    // The response is read to the end and thrown away; only the request matters.
	    do {
		numRead = in.read( bytes, 0, bufferSize );
		if ( numRead != -1 ) {
		    new String( bytes, 0, numRead );
		}
	    } while ( numRead != -1 );

	    in.close();

	} catch ( MalformedURLException e ) {
	    // A malformed URL is printed and not thrown on, so the caller goes on to the next step.
	    e.printStackTrace();
	} catch ( IOException e ) {
	    e.printStackTrace();
	    throw e;
	}
    }

    /**
     * Download a resource into a file on the local filesystem
     */
    private static void download( String urlStr, String filename ) throws IOException {

	try {
	    System.out.println( "download:requete: " + urlStr );
	    URL				url = new URL( urlStr );
	    BufferedInputStream		in = new BufferedInputStream( url.openStream() );

	    // Streams are not closed when a read or write fails, since the closes are outside a
	    // finally.
	    BufferedOutputStream out = new BufferedOutputStream( new FileOutputStream( filename ) );
	    int				bufferSize = 4096;
	    byte			bytes[] = new byte[bufferSize];
	    int				numRead;
	    do {
		numRead = in.read( bytes, 0, bufferSize );
		if ( numRead != -1 ) {
		    out.write( bytes, 0, numRead );
		}
	    } while ( numRead != -1 );
	    in.close();
	    out.close();

	} catch ( MalformedURLException e ) {
	    e.printStackTrace();
	} catch ( IOException e ) {
	    e.printStackTrace();
	    throw e;
	}
    }

    /**
     * read local file
     * 
     * @param fileName
     * @param catalog
     * @param height
     */
    private static void readStarsList( String fileName, String catalog, int height) {
	
	// initialising list
	starsList=new StarsList();	
	// A fresh list is built first, so this clear has nothing to remove.
	starsList.clear();

	File				file;
	FileReader			fileReader;
	BufferedReader		bufferedreader;
	String				line;

	// reading the stars coordinates file
	try {
	    file = new File( fileName );
	    fileReader = new FileReader( file );
	    bufferedreader = new BufferedReader( fileReader );
	    
	    while ((line = bufferedreader.readLine()) != null) {
		// Each line is handed on raw with the catalog and image height; parsing is left to
		// StarsList.
		starsList.add(line, catalog, height);
	    }
	    
	    // close file
	    bufferedreader.close();
	    
	} catch ( IOException e ) {
	    // A read error leaves a partial or empty list rather than null.
	    System.out.println( "Error during reading stars list file =" + e.toString() );
	}
    }    	
    
    
    
	/**
	 * This method gets
	 * @return a pointer to the listOfStars
	 */
	public static StarsList getStarsList() {
		// Null until readImage has run once.
		return starsList;
	}
    
    
    /**
     * getImage
     * @return
     */
    public static BufferedImage getImage() {
    	return image;
    }


    
    
	/**
	 * prints the ch.nortetia.obs part of the current stack
	 */
	public static void showTrace() {
		Throwable t= new Throwable();
		StackTraceElement[] traces = t.getStackTrace();
		System.out.println("+--------STACK------------------------------------------+");
		for ( StackTraceElement trace: traces) {
			if ( trace.toString().startsWith("ch.nortetia.obs") ) {
					// Repeats the test of the line above, so it changes nothing.
					if (trace.toString().startsWith("ch.nortetia.obs")) {
					System.out.println("| "+trace);
				}
			}
		}
		System.out.println("+---END--STACK------------------------------------------+");
	}

}
