package com.aldavio.sdk.core.internal.helpers;

import com.aldavio.sdk.core.internal.util.Log;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class HTTPHelper {
 private static final String TAG = "HTTPHelper";
 
 /**
  * Each format produces one header line ending in CRLF. The caller adds the blank line that ends
  * the part headers.
  */
 private static final String FILE_CONTENT_DISPO_FORMAT =
	 	 "SonicContent-Disposition: form-data; name=\"%s\"; filename=\"%s\"\r\n"; 
 private static final String PARAM_CONTENT_DISPO_FORMAT =
	 	 "SonicContent-Disposition: form-data; name=\"%s\"\r\n"; 
 private static final String LINE_END = "\r\n"; 
 private static final String TWO_HYPHENS = "--"; 
 private static final String BOUNDRY = "*****"; 
 /**
  * Gives "--*****--\r\n", which ends the body. POST_SEPERATOR gives "--*****\r\n" and comes before
  * each part.
  */
 private static final String POST_CLOSER = TWO_HYPHENS + BOUNDRY + TWO_HYPHENS + LINE_END; 
 private static final String POST_SEPERATOR = TWO_HYPHENS + BOUNDRY + LINE_END; 
 private static final int HTTP_TYPE_GET = 1;
 private static final int HTTP_TYPE_POST = 2;

 /**
  * Fetch the contents of a URL with a GET request
  * @param aUrl the URL to request.  This must be a complete URL, with http(s): prefix
  * @param headers a set of headers to append to the http request
  * @param timeout the timeout value, in SECONDS
  * @return the results of the HTTP get.  Expected to be one or more lines of text
  * @throws the exception raised while making the http request, passed on unwrapped
  */
 public static String fetchHttpGetText(String aUrl, Map headers, int timeout) {
   try {
 	 	
 	 	BasicHttpParams httpParams = new BasicHttpParams();
 	 	// Seconds to milliseconds, for example 30 becomes 30000, used for both connect and read. A
 	 	// value of 0 means no timeout. Values above 2147483 overflow int.
 	 	HttpConnectionParams.setConnectionTimeout(httpParams, timeout * 1000); //convert to ms
 	 	HttpConnectionParams.setSoTimeout(httpParams, timeout * 1000); //convert to ms
 	 	
 	 	HttpGet httpGet = new HttpGet(aUrl);

 		 //append headers if necessary
 		 if(null != headers)
 			 for (Object headerO : headers.keySet()) {
 			 	String headerKey = (String)headerO;
				 httpGet.addHeader(headerKey, (String)headers.get(headerKey));
			 }
 	 	
 	 	HttpClient httpClient = new DefaultHttpClient(httpParams);
 	 	HttpResponse httpReponse = httpClient.execute(httpGet);
 	 	int statusCode = httpReponse.getStatusLine().getStatusCode();
 	 	// Only 200 and 206 count as success. Any other status becomes an exception.
 	 	if ( (statusCode == HttpStatus.SC_OK) || (statusCode == HttpStatus.SC_PARTIAL_CONTENT) ) {
 	 		InputStream in = httpReponse.getEntity().getContent();
 	 		return DataHelper.getTextFromStream(in);
 		 }
		 else {
		 	if (null != httpReponse.getEntity())
		 		httpReponse.getEntity().consumeContent(); //release the connection
 	 		throw new Exception("Error returned during http request, status " + statusCode);
		 }
   } catch(Exception e){
   	// The original exception, checked or not, reaches the caller unwrapped. The POST variants wrap
   	// it in a RuntimeException instead.
   	throw HTTPHelper.<RuntimeException>rethrowUnchecked(e);
 	 }
 }
	

 /**
  * Fetch the results of an http post request
  * @param aUrl the URL to request.  This must be a complete URL, with http(s): prefix
  * @param aParams a set of parameters to post with the request
  * @param timeout the timeout value, in SECONDS
  * @return the results of the HTTP post.  Expected to be one or more lines of text
  * @throws a RuntimeException if something goes wrong while trying to make the http request
  */ 
 
 public static String fetchHttpPostText(String aUrl, List aParams, int timeout) {
		 // Null headers means no extra headers are added.
		 return fetchHttpPostText(aUrl,aParams,null,timeout);
 }
	
	/**
  * Fetch the results of an http post request
  * @param aUrl the URL to request.  This must be a complete URL, with http(s): prefix
  * @param aParams a set of parameters to post with the request
  * @param headers a set of headers to append to the http request
  * @param timeout the timeout value, in SECONDS
  * @return the results of the HTTP post.  Expected to be one or more lines of text
  * @throws a RuntimeException if something goes wrong while trying to make the http request
  */ 
 
 public static String fetchHttpPostText(String aUrl, List aParams, Map headers, int timeout) {
   try {
 	 	
 	 	BasicHttpParams httpParams = new BasicHttpParams();
 	 	HttpConnectionParams.setConnectionTimeout(httpParams, timeout * 1000); //convert to ms
 	 	HttpConnectionParams.setSoTimeout(httpParams, timeout * 1000); //convert to ms
 	 	
 	 	HttpPost httpPost = new HttpPost(aUrl);
 	 	// Parameters are form-encoded as UTF-8.
 	 	httpPost.setEntity(new UrlEncodedFormEntity(aParams,"UTF-8"));

 		 //append headers if necessary
 		 if(null != headers)
 			 for (Object headerO : headers.keySet()) {
 			 	String headerKey = (String)headerO;
				 httpPost.addHeader(headerKey, (String)headers.get(headerKey));
			 }
 	 	
 	 	HttpClient httpClient = new DefaultHttpClient(httpParams);
 	 	HttpResponse httpReponse = httpClient.execute(httpPost);
 	 	int statusCode = httpReponse.getStatusLine().getStatusCode();
 	 	if ( (statusCode == HttpStatus.SC_OK) || (statusCode == HttpStatus.SC_PARTIAL_CONTENT) ) {
 	 		InputStream in = httpReponse.getEntity().getContent();
 	 		String text = DataHelper.getTextFromStream(in);
 			httpReponse.getEntity().consumeContent(); //release the connection
 			return text;
 		 }
		 else {
		 	if (null != httpReponse.getEntity())
		 		httpReponse.getEntity().consumeContent(); //release the connection
 	 		throw new Exception("Error returned during http request, status " + statusCode);
		 }
	 } catch(Exception e){
	 	e.printStackTrace();
	 	// Unlike the GET call, the cause is wrapped rather than passed on as it is.
	 	throw new RuntimeException(e);
 	}
 }
 
/**
* method to upload files to a server
* @param aUrl the url the request is made towards. http: must be included
* @param aParams the parameters to send in the post
* @param aFile the file to upload
* @param aFileContentName the parameter/header name of the file body contents
* @param aFileName the name of the file being uploaded
* @return the results from the call
*/
 public static String uploadFile(String aUrl, List aParams, File aFile,
 	 String aFileContentName, String aFileName) {
 	 	 Log.d(TAG, "BEGINNING FILE UPLOAD");
 	 FileInputStream fileInputStream = null;
 	 DataOutputStream outStream = null;
 	 try {
	 	 fileInputStream = new FileInputStream(aFile);
	 	
		HttpURLConnection conn = null;
	 	conn = (HttpURLConnection) (new URL(aUrl).openConnection());		 			 
		
		//write the request parameters
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		
		//headers
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Connection", "Keep-Alive");
		// The body below is separator, then for each param a disposition line, blank line, value
		// and separator, then the file part, then the closer.
		conn.setRequestProperty("SonicContent-Type",
				"multipart/form-data;boundary=" + BOUNDRY);
		
		outStream = new DataOutputStream(conn.getOutputStream());
		
		//write the parameters
		outStream.writeBytes(POST_SEPERATOR);
		// With null params the body holds only the file part.
		if(null != aParams){
			for(int i=0;i<aParams.size();i++){
				 // Entries must be NameValuePair, otherwise the cast fails and becomes a
				 // RuntimeException.
				 NameValuePair param = (NameValuePair)aParams.get(i);
				 outStream.writeBytes(String.format(PARAM_CONTENT_DISPO_FORMAT,param.getName()));
				 outStream.writeBytes(LINE_END);
				 // For the param id=7 this writes "7\r\n" after the disposition line and blank
				 // line.
				 outStream.writeBytes(param.getValue() + LINE_END);
				 outStream.writeBytes(POST_SEPERATOR);
			}
		}
		
		//writes the file headers and then contents
		outStream
	 			.writeBytes(String.format(FILE_CONTENT_DISPO_FORMAT,aFileContentName,aFileName));
		outStream.writeBytes(LINE_END);
		DataHelper.copyFromStreamToStream(fileInputStream, outStream, false, false);
		fileInputStream.close();
		// The CRLF before the closer ends the file contents.
		outStream.writeBytes(LINE_END);
		outStream.writeBytes(POST_CLOSER);
		outStream.flush();							
		
		//read the response
		InputStream inputStream = conn.getInputStream();
		String retVal = DataHelper.getTextFromStream(inputStream);
	  Log.d(TAG, "Succesfully uploaded file, response = "+retVal);
		outStream.close();		
		return retVal;
	}catch(Exception e){
	 	e.printStackTrace();
	 	throw new RuntimeException(e);
	 } finally {
	 	closeQuietly(fileInputStream);
	 	closeQuietly(outStream);
	 }
 }

 /**
  * Closes the given stream if present, ignoring any error raised while closing
  */
 private static void closeQuietly(Closeable closeable) {
 	if (null != closeable) {
 		try {
 			closeable.close();
 		} catch (Exception ignored) {
 		}
 	}
 }

 /**
  * Rethrows the given exception as it is, even if it is a checked one
  */
 @SuppressWarnings("unchecked")
 private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
 	// T is inferred as RuntimeException at the call site, so the compiler needs no throws clause.
 	// The cast is unchecked and does nothing at runtime. The return type lets callers write
 	// "throw", so control flow ends there.
 	throw (T) thrown;
 }
}
