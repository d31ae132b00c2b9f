package com.tormenex.prime;

import com.google.android.gms.maps.model.LatLng;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Fetches a route from the directions service as XML and turns its steps into map points. The
 * system property "prime.directions.url" replaces the service's base URL.
 */
public class GMapV2Direction {

	public GMapV2Direction() {
	}

	/** The directions XML from start to end, or null when it cannot be fetched or parsed. */
	public Document getDocument(LatLng start, LatLng end, String mode) {
		// Coordinates use Double's text form, e.g. "12.5,-3.25"; mode is appended unencoded, e.g.
		// "driving". The base must end where a query starts.
		String url = System.getProperty("prime.directions.url", "https://maps.googleapis.com/maps/api/directions/xml?")
				+ "origin=" + start.latitude + "," + start.longitude
				+ "&destination=" + end.latitude + "," + end.longitude
				+ "&sensor=false&units=metric&mode=" + mode;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			try {
				InputStream in = connection.getInputStream();
				// Parsing reads the whole stream, so disconnecting afterwards loses nothing.
				return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Every step's start point, its decoded polyline and its end point, in order. A step missing
	 * one of them is skipped; no document or no steps gives an empty list.
	 */
	public ArrayList<LatLng> getDirection(Document doc) {
		ArrayList<LatLng> listGeopoints = new ArrayList<LatLng>();
		if (doc == null) {
			return listGeopoints;
		}
		// Matches step elements at any depth, in document order.
		NodeList steps = doc.getElementsByTagName("step");
		for (int i = 0; i < steps.getLength(); i++) {
			Element step = (Element) steps.item(i);
			try {
				LatLng from = point(child(step, "start_location"));
				// The end of one step and the start of the next are both added, so a joint may
				// appear twice.
				ArrayList<LatLng> line = decodePoly(child(child(step, "polyline"), "points").getTextContent().trim());
				LatLng to = point(child(step, "end_location"));
				// Added only once all three parts have parsed, so a bad step adds no points at
				// all.
				listGeopoints.add(from);
				listGeopoints.addAll(line);
				listGeopoints.add(to);
			} catch (Exception e) {
				System.out.println("skipped step " + i + ": " + e);
			}
		}
		return listGeopoints;
	}

	/** The first direct child element of parent with that name; a missing one throws. */
	private Element child(Element parent, String name) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && name.equals(n.getNodeName())) {
				return (Element) n;
			}
		}
		throw new IllegalArgumentException("no <" + name + "> in <" + parent.getNodeName() + ">");
	}

	private LatLng point(Element location) {
		return new LatLng(Double.parseDouble(child(location, "lat").getTextContent().trim()),
				Double.parseDouble(child(location, "lng").getTextContent().trim()));
	}

	/** Decodes Google's encoded polyline format (5-bit chunks offset by 63, zig-zag signs, 1e-5 degrees). */
	private ArrayList<LatLng> decodePoly(String encoded) {
		ArrayList<LatLng> poly = new ArrayList<LatLng>();
		int[] index = { 0 };
		int lat = 0, lng = 0;
		// Each point is two values, latitude then longitude, each a change from the previous
		// point. A truncated string makes charAt throw, which skips the whole step.
		while (index[0] < encoded.length()) {
			lat += nextValue(encoded, index);
			lng += nextValue(encoded, index);
			// Example: "AA" gives (0.00001, 0.00001) and "@A" gives (-0.00001, 0.00001).
			poly.add(new LatLng(lat / 1E5, lng / 1E5));
		}
		return poly;
	}

	private int nextValue(String encoded, int[] index) {
		int b, shift = 0, result = 0;
		do {
			// Subtracting 63 leaves six bits. Bit 0x20 set means another chunk follows; the low
			// five bits are data, least significant first.
			b = encoded.charAt(index[0]++) - 63;
			result |= (b & 0x1f) << shift;
			shift += 5;
		} while (b >= 0x20);
		// Zig-zag: an odd value is negative. 1 gives -1, 2 gives 1 and 3 gives -2.
		return ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
	}
}
