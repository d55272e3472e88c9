/*
 * Keeps one key-value set mirrored in two places: the app's private SharedPreferences and a
 * SharedStore file in a directory on external storage. The constructor reads the mount state and
 * opens the external copy. It then compares timestamp keys and overwrites one side wholesale with
 * the other. putString and remove queue changes on two lazily created editors. commit stamps the
 * time, commits both editors and reloads the stores, and getString reads the private side first,
 * then the external one.
 */
package com.f.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Environment;

import com.appkit.common.util.text.StringUtils2;

import java.io.File;
import java.util.Map;

public class DualPreferences
{
	 /**
	  * Private side; it is fetched again from the context after it is overwritten and after each
	  * commit, so reads see the written data.
	  */
	 private SharedPreferences prefs=null;
	/**
	 * External side; it stays null when storage is unmounted, dirName is empty, no context was
	 * given or opening it failed.
	 */
	private SharedStore externalStore=null;
	 private String prefsName="";
	 private String directoryName="";
	 private boolean sharedFlag=false;
	 /**
	  * Both flags are set only in the constructor, and externalWritable alone decides whether
	  * prepareEditors creates externalEditor.
	  */
	 private boolean externalReadable=false;
	 private boolean externalWritable=false;
	 
	 /**
	  * Pending editors are created once and reused for every later put, remove and commit, because
	  * they are never reset to null.
	  */
	 private Editor editor=null;
		private SharedStore.Editor externalEditor=null;
		
		private Context context=null;
		private ExternalStore externalFolder=null;
		/**
		 * Chooses the sync rule: false compares the "t" stamps and the newer side wins, while true
		 * compares the "t2" stamps with a different rule.
		 */
		private boolean useSecondaryKey=false;
	/**
	 * Opens the private preferences and the copy on external storage and syncs them by their timestamps.
	 */
	 public DualPreferences(Context ctx,String dirName, String fileName,boolean sharedFlag,boolean useSecondaryKey)
	{
		 this.sharedFlag=sharedFlag;
		 this.useSecondaryKey=useSecondaryKey;
		 prefsName = fileName;
		 directoryName=dirName;
		 context=ctx;
		 
		 // ts1 belongs to the private side and ts2 to the external side, and each stays 0 while
		 // its store is unavailable.
		 long ts1=0,ts2=0;
		 
		 if(context!=null)
		 {
		 prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		 ts1=prefs.getLong("t", 0);
		 }
		 String state=null;
			 
			 try
				{
				 state=Environment.getExternalStorageState();
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			 

			// A null or empty state, for example after getExternalStorageState threw, counts as
			// storage that can be neither read nor written.
			if (!StringUtils2.isEmpty(state))
			{
			    if (state.equals(Environment.MEDIA_MOUNTED))
			    {
			        // We can read and write the media
			    	externalReadable = externalWritable = true;
			    } else if (state.equals(Environment.MEDIA_MOUNTED_READ_ONLY))
			    {
			        // We can only read the media
			    	externalReadable = true;
			    	externalWritable = false;
			    } else
			    {
			        // Something else is wrong. It may be one of many other states, but all we need
			        //  to know is we can neither read nor write
			    	externalReadable = externalWritable = false;
			    }
			}else
			{
				externalReadable = externalWritable = false;
			}
			
			if(externalReadable||externalWritable)
			{
				if(context!=null)
				{
					if(!StringUtils2.isEmpty(dirName))
					{
						externalFolder=openExternalStore(dirName);
						
						if(externalFolder!=null)
						{
							try
							{
								externalStore=externalFolder.getStore(fileName, 0);
								ts2=externalStore.getLong("t", 0);
								if(!useSecondaryKey)
								{
								
								// Primary mode: the larger "t" wins and a tie copies private to
								// external; with ts1=500 and ts2=300 the private data overwrites
								// the external copy.
								if(ts1>ts2)
								{
									this.copyPrefsToStore(prefs, externalStore);
									externalStore=externalFolder.getStore(fileName, 0);
								}else if(ts1<ts2)
								{
									this.copyStoreToPrefs(externalStore, prefs);
									prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
								}else if(ts1==ts2)
								{
									this.copyPrefsToStore(prefs, externalStore);
									externalStore=externalFolder.getStore(fileName, 0);
								}
								}else
								{
									// Secondary mode uses "t2", and the smaller nonzero stamp
									// wins: ts1=100, ts2=200 copies private to external, while
									// ts1=200, ts2=100 copies external to private; a side whose
									// stamp is 0 takes the other's data.
									ts1=prefs.getLong("t2", 0);
									ts2=externalStore.getLong("t2", 0);
									if(ts1<ts2&&ts1>0)
									{
										this.copyPrefsToStore(prefs, externalStore);
										externalStore=externalFolder.getStore(fileName, 0);
									}else if(ts1>ts2&&ts2>0)
									{
										this.copyStoreToPrefs(externalStore, prefs);
										prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);	
									}else if(ts1==0&&ts2>0)
									{
										this.copyStoreToPrefs(externalStore, prefs);
										prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
									}else if(ts2==0&&ts1>0)
									{
										this.copyPrefsToStore(prefs, externalStore);
										externalStore=externalFolder.getStore(fileName, 0);
									}else if(ts1==ts2)
									{
										this.copyPrefsToStore(prefs, externalStore);
										externalStore=externalFolder.getStore(fileName, 0);
									}
								}
							}catch(Exception e)
							{
								
							}
						}
					}
				}
			}
		
			// In secondary mode ts1 and ts2 now hold "t2" values, but in primary mode they hold
			// "t" values; differing stamps or two zeros lead to writing the current time as "t2".
			if((ts1!=ts2)||(ts1==0&&ts2==0))
			{
				long ts0=System.currentTimeMillis();
				// In secondary mode "t2" is written only when both stamps are 0, so the first
				// stamp is set once and afterwards changes only by copying between the sides.
				if((!useSecondaryKey)||(useSecondaryKey&&ts1==0&&ts2==0))
				{
				if(prefs!=null)
				{
					Editor editor = prefs.edit();
					editor.putLong("t2", ts0);
					editor.commit();
				}
				try
				{
				if(externalStore!=null)
				{
					SharedStore.Editor storeEditor=externalStore.edit();
					storeEditor.putLong("t2", ts0);
					storeEditor.commit();
				}
				}catch(Exception e)
				{
					
				}
				}
			}
	}
	 private ExternalStore openExternalStore(String fileDir)
	 {
		// Besides returning the folder, this also stores it in externalFolder, which commit later
		// uses to fetch the store again.
		File fullPath=ensureExternalDir(fileDir);
		ExternalStore fFolder=null;
		 if(fullPath!=null)
		 {
			 fFolder=new ExternalStore(fullPath.getAbsolutePath());
			 externalFolder=fFolder;
		 }
		 
		 return fFolder;
	 }
	
		/**
		 * 确保文件夹存在
		 */
		private  File ensureExternalDir(String name){
			File fileDir = Environment.getExternalStorageDirectory();
			
		if (fileDir !=null) {
			// The path is the external storage root, a separator and the name; the result of
			// mkdirs is not checked, so the returned directory may not exist.
			File file2=new File(String.format("%s%s%s", fileDir.getAbsolutePath(),File.separator,name));
			
			if (!file2.exists()){
				file2.mkdirs();
			}
			return file2;
		}else{
			return null;
		}
		}
		
		/**
		 * The target is cleared first, so keys missing from the source disappear, and only String,
		 * Integer, Long, Float and Boolean values are carried over.
		 */
		private void copyPrefsToStore(SharedPreferences pref,SharedStore sstore)
		 {
				if(pref!=null&&sstore!=null)
				{
				SharedStore.Editor storeeditor=sstore.edit();
					if(storeeditor != null)
					{
							storeeditor.clear();
							 // The "t" and "t2" entries are copied with the data, so after a sync
							 // both sides hold the same stamps.
							 Map<String,?> keys = pref.getAll();
						      for(Map.Entry<String,?> entry : keys.entrySet())
						      {
								String sKey=entry.getKey();
								Object sValue=entry.getValue();
							       if(sValue instanceof String)
							       {
							    	   
							    	   storeeditor.putString(sKey, (String)sValue);
							       }else
							    if(sValue instanceof Integer)
							       {
							    	   storeeditor.putInt(sKey, (Integer)sValue);
							       }else
								if(sValue instanceof Long)
			
							       {
							    	   storeeditor.putLong(sKey, (Long)sValue);
							       }else
								    if(sValue instanceof Float)
							       {
							    	   storeeditor.putFloat(sKey, (Float)sValue);
							       }else
									    if(sValue instanceof Boolean)
								       {
								    	   storeeditor.putBoolean(sKey, (Boolean)sValue);
								       }
									    }
						      
						      storeeditor.commit();
						   }
					   }
				 }
				  
		private void copyStoreToPrefs(SharedStore sstore,SharedPreferences pref)
		 {
				if(sstore!=null&&pref!=null)
				{
				 // On an Android Editor, clear is applied before the puts at commit time whatever
				 // order they were called in, so the copied entries survive.
				 Editor prefeditor = pref.edit();
				 if(prefeditor != null)
					{
					 prefeditor.clear();
				 Map<String,?> keys = sstore.getAll();
			      for(Map.Entry<String,?> entry : keys.entrySet())
			      {
					String sKey=entry.getKey();
					Object sValue=entry.getValue();
				       if(sValue instanceof String)
				       {
				    	   prefeditor.putString(sKey, (String)sValue);
				       }else
				    if(sValue instanceof Integer)
				       {
				    	   prefeditor.putInt(sKey, (Integer)sValue);
				       }else
					if(sValue instanceof Long)
	
				       {
				    	   prefeditor.putLong(sKey, (Long)sValue);
				       }else
					    if(sValue instanceof Float)
				       {
				    	   prefeditor.putFloat(sKey, (Float)sValue);
				       }else
						    if(sValue instanceof Boolean)
					       {
						    	   prefeditor.putBoolean(sKey, (Boolean)sValue);
					       }
						    }
			      prefeditor.commit();
				   }
				   
						   }
		 }
		  /**
		   * Returns the store's synced flag, not the result of commit; if the store reports it is
		   * out of sync, all pending edits on both sides are committed.
		   */
		  private boolean commitExternal()
			 {
			 boolean result=false;
			   if(externalStore!=null)
			   {
				   result=externalStore.isSynced();
				   if(!result)
				   {
					   commit();
				   }
			   }
			   
			 
				return result;
			 }
		  private void prepareEditors()
		  {
		    if(editor==null)
			{
		     if(prefs != null)
	            { editor = prefs.edit();
	            }
			}
		    if(externalWritable)
		    {
		     if(externalEditor==null){
		    	 if(externalStore != null)
		            { externalEditor = externalStore.edit();
		            }
		     }
		    }
		   // Because of this call, a put or remove can commit earlier pending edits before queuing
		   // its own.
		   commitExternal();
		  }
		   public void putString(String sKey,String sValue)
		   {
				// Rejecting "t" keeps callers from overwriting the primary sync stamp; "t2" is not
				// blocked.
				if(StringUtils2.isEmpty(sKey)||sKey.equals("t"))
				{
					return;
				}
		     prepareEditors();
			   if(editor!=null)
			   {
				   editor.putString(sKey, sValue);
			   }
			   
			   if(externalEditor!=null)
			   {
				   externalEditor.putString(sKey, sValue);
			   }
		   }
		   
		   public void remove(String sKey)
		   {
			   if(StringUtils2.isEmpty(sKey)||sKey.equals("t"))
				{
					return;
				}
			   prepareEditors();
			   if(editor!=null)
			   {
				   editor.remove(sKey);
			   }
			   if(externalEditor!=null)
			   {
				   externalEditor.remove(sKey);
			   }
		   }
		   public boolean commit()
		   {
			   
			   // One timestamp is written as "t" only in primary mode; the result turns false if
			   // either editor's commit fails.
			   long ts=System.currentTimeMillis();
			   boolean result=true;
			   if(editor!=null)
			   {
				   if(!useSecondaryKey&&prefs!=null)
				   {
					   editor.putLong("t", ts);
				   }
			    if(!editor.commit())
			    {
			    	result=false;
			    }
			   }
			    if(prefs!=null&&context!=null)
				{
			    	prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
				}
			   String state=null;
			   try
				{
				 state=Environment.getExternalStorageState();
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			 

			if (!StringUtils2.isEmpty(state))
			{
			    if (state.equals(Environment.MEDIA_MOUNTED))
			    {
			    // If storage was not open at construction but is mounted now, the store is opened
			    // and seeded from the just-committed private data, and an external editor is
			    // created for later edits.
			    if(externalStore==null)
				{
				        
				    	ExternalStore xStore=openExternalStore(directoryName);
				    	if(xStore!=null)
						{
				    	 externalStore=xStore.getStore(prefsName, 0);
					 
					   if(!useSecondaryKey)
					   {
				    	 copyPrefsToStore(prefs, externalStore);
					   }else
					   {
						  copyPrefsToStore(prefs, externalStore); 
					   }
				    	 externalEditor=externalStore.edit();	 
						}
						 
				}else
				{
                 // Otherwise the queued external edits are committed.
                 if(externalEditor!=null&&!externalEditor.commit())
				 {
                	 result=false;
				 }
				}//end else
			     
			    }//end if(state)
			    
			    // The state is not null here, since the enclosing check rejects empty values; the
			    // store is fetched again so reads see the committed file, and in read-only mode
			    // this happens only if a store was already open.
			    if (state.equals(Environment.MEDIA_MOUNTED)||(state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)&&externalStore!=null))
			    {
			    	 try
			 		 {
			    		 if(externalFolder!=null)
			    		 externalStore=externalFolder.getStore(prefsName, 0);
			              
			 		 }catch(Exception e)
			 		 {
			 			 
			 		 }
			    }
			}//end if (!StringUtils2.isEmpty(state))
			return result;
		   }
		   public String getString(String sKey)
		   {
			   commitExternal();
			   // An empty private value counts as missing and falls through to the external side,
			   // so a stored "" cannot be told apart from an absent key, and "" is returned when
			   // neither side has a value.
			   String sValue="";
			   if(prefs!=null)
			   {
				   sValue=prefs.getString(sKey, "");
				   if(!StringUtils2.isEmpty(sValue))
				   {
					   return sValue;
				   }
			   }
			   
			   if(externalStore!=null)
			   {
				   return externalStore.getString(sKey, "");
			   }
			   
			   return "";
		   }
}
