/*
 * Backs up and restores the app's database file, either as a copy on external storage or through a
 * Dropbox app folder. The SD buttons push an ActivityDialogSubsitute fragment with a TYPE
 * argument. The Dropbox buttons check CheckUpgrade, start Dropbox authentication and record the
 * wanted direction in DROPBOX_TYPE. When the fragment resumes after authentication, onResume
 * finishes it and runs DroppingFile or GrabbingFile. Both tasks pass through the external-storage
 * copy: an upload first exports the database there, and a download is written there before being
 * copied into the database. onStart sets the static paths that the static copy helpers read.
 */
package com.tools.timesincefree;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session;
import com.tools.timesincefree.extlibs.sweetdialog.SweetAlertDialog;
import com.tools.timesincefree.utils.DatabaseUtils;
import com.tools.timesincefree.utils.GenericUtils;
import com.tools.timesincefree.utils.ProgressLoading;
import com.tools.timesincefree.views.CustomButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class ActivityDatabaseTools extends Fragment
{
    @Bind(R.id.dbtools_backup_to_sd) CustomButton  dbtools_backup_to_sd;
    @Bind(R.id.dbtools_backup_to_dropbox) CustomButton dbtools_backup_to_dropbox;
    @Bind(R.id.dbtools_restore_from_sd) CustomButton dbtools_restore_from_sd;
    @Bind(R.id.dbtools_restore_from_dropbox) CustomButton dbtools_restore_from_dropbox;

    /**
     * Used as the log tag and as the screen name sent to screen tracking.
     */
    private static String TAG = "ActivityDatabaseTools";
    /**
     * onStart clears this when the backup folder cannot be created. Only the SD buttons check it,
     * and nothing in this class sets it back to true.
     */
    boolean ACTIVE = true;
    /**
     * These are static so the static copy helpers can read them. They hold nothing until onStart
     * has run.
     */
    static File SD_PATH;
    static File DATA_PATH;
    static String BACKUP_DATA_PATH;
    static String CURRENT_DB_PATH;
    private static final String APP_KEY = "YOUR_DROPBOX_APP_KEY"; /* App Keys */
    private static final String APP_SECRET = "YOUR_DROPBOX_APP_SECRET";
    /**
     * Codes stored in DROPBOX_TYPE. -1 means no pending action.
     */
    private final int DROPBOX_TYPE_DOWNLOAD = 0;
    private final int DROPBOX_TYPE_UPLOAD = 1;
    // Dropbox action to run once authentication returns to this fragment
    private int DROPBOX_TYPE = -1;
    /**
     * APP_FOLDER confines the session to the app's own Dropbox folder, so "/timesincedb" in the
     * tasks is relative to that folder.
     */
    private static final Session.AccessType ACCESS_TYPE = Session.AccessType.APP_FOLDER;
    /**
     * onStart creates this, and onStart runs before onResume, so onResume can read its session.
     */
    private DropboxAPI<AndroidAuthSession> mDBApi;

    public ActivityDatabaseTools()
    {

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // -1 matches neither case in onResume, so a newly created fragment runs no Dropbox task.
        DROPBOX_TYPE = -1;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.activity_databasetools, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onResume()
    {
        // The floating button is hidden here and shown again in onStop, so it stays out of view
        // while these tools are visible.
        MainActivity.fab.hide(true);

        MyApplication.getInstance().trackScreenView(TAG);
        // This is true only after a startAuthentication round trip that the user approved. On an
        // ordinary resume the block is skipped.
        if (mDBApi.getSession().authenticationSuccessful())
        {
            try
            {
                // finishAuthentication stores the access token in the session. It must come before
                // any getFile or putFileOverwrite call.
                mDBApi.getSession().finishAuthentication();

                mDBApi.getSession().getAccessTokenPair();

                // For example, tapping the Dropbox backup button sets DROPBOX_TYPE to 1, so an
                // upload starts on return.
                switch (DROPBOX_TYPE)
                {
                    case DROPBOX_TYPE_UPLOAD:
                        new DroppingFile().execute();
                        break;

                    case DROPBOX_TYPE_DOWNLOAD:
                        new GrabbingFile().execute();
                        break;
                }
            } catch (IllegalStateException e)
            {
                Log.i("DbAuthLog", "Error authenticating", e);
            }
            // The value is reset whether or not finishing succeeded, so the recorded action runs
            // at most once per authentication.
            DROPBOX_TYPE = -1;
        }
        super.onResume();
    }

    @Override
    public void onStop()
    {
        MainActivity.fab.show(true);
        super.onStop();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        dbtools_backup_to_sd.setText(getString(R.string.backupsd));
        dbtools_backup_to_dropbox.setText(getString(R.string.backupdropbox));
        dbtools_restore_from_sd.setText(getString(R.string.restoresd));
        dbtools_restore_from_dropbox.setText(getString(R.string.restoredropbox));


        // If the folder cannot be created, the SD buttons are disabled through ACTIVE, but the
        // rest of the setup still runs.
        boolean result = GenericUtils.CreateBackupFolder();
        if (!result)
        {
            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Oops...")
                    .setContentText(getString(R.string.error_creating_folder)).show();
            ACTIVE = false;
        }

        SD_PATH = Environment.getExternalStorageDirectory();
        // getDatabasePath gives the full path of the "timesincedb" database. Only its parent
        // directory is kept, and the copy helpers rebuild the file from DATA_PATH and
        // CURRENT_DB_PATH.
        DATA_PATH = getActivity().getDatabasePath("timesincedb").getParentFile();

        CURRENT_DB_PATH = "timesincedb";
        // This path is relative to SD_PATH. Every copy direction and both Dropbox tasks use this
        // one file, so each new backup replaces the previous one.
        BACKUP_DATA_PATH = "/TimeSinceBackup/" + "timesincedb";

        AppKeyPair appKeys = new AppKeyPair(APP_KEY, APP_SECRET);

        // A new session and API object are built each time onStart runs.
        AndroidAuthSession session = new AndroidAuthSession(appKeys, ACCESS_TYPE);
        mDBApi = new DropboxAPI<AndroidAuthSession>(session);

    }

    /**
     * Copies the live database file byte for byte onto the external-storage backup, truncating any
     * earlier backup. transferFrom is asked for src.size() bytes, starting at position 0 of the
     * destination. Any exception, such as a missing source or an unwritable card, is printed and
     * reported as false.
     */
    public static boolean CreateExportFileOnSD()
    {
        boolean success = false;
        try
        {
            File current_database_path = new File(DATA_PATH, CURRENT_DB_PATH);
            File backup_database_path = new File(SD_PATH, BACKUP_DATA_PATH);

            // try-with-resources closes both channels, and with them their streams, before success
            // is set, even when the transfer throws.
            try (FileChannel src = new FileInputStream(current_database_path).getChannel();
                 FileChannel dst = new FileOutputStream(backup_database_path).getChannel())
            {
                dst.transferFrom(src, 0, src.size());
            }
            success = true;
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return success;
    }

    /**
     * Works like CreateExportFileOnSD in reverse: the external-storage backup overwrites the app's
     * database file. If the backup does not exist, FileInputStream throws before the destination
     * is opened, so the database is left untouched and false is returned.
     */
    public static boolean ImportFileFromSD()
    {
        boolean success = false;
        try
        {
            File current_database_path = new File(DATA_PATH, CURRENT_DB_PATH);
            File backup_database_path = new File(SD_PATH, BACKUP_DATA_PATH);

            try (FileChannel src = new FileInputStream(backup_database_path).getChannel();
                 FileChannel dst = new FileOutputStream(current_database_path).getChannel())
            {
                dst.transferFrom(src, 0, src.size());
            }
            success = true;
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return success;
    }


    /**
     * Does nothing while ACTIVE is false. Otherwise it pushes an ActivityDialogSubsitute with TYPE
     * set to backup. No copy starts here.
     */
    @OnClick(R.id.dbtools_backup_to_sd)
    void ExportToSD()
    {

        if (ACTIVE)
        {
            try
            {
                ActivityDialogSubsitute backup_fragment = new ActivityDialogSubsitute();
                Bundle b = new Bundle();
                b.putInt("TYPE", ActivityDialogSubsitute.TYPE_BACKUP_DATABASE);
                backup_fragment.setArguments(b);

                FragmentTransaction ft = GenericUtils.FragmentTransactions(getActivity()
                        .getSupportFragmentManager(), backup_fragment, "backup_fragment", GenericUtils.ANIM_TOP_BOTTOM);
                // addToBackStack lets Back remove the pushed fragment and return to these tools.
                ft.addToBackStack(null);

                ft.commit();
            } catch (Exception e)
            {
                e.printStackTrace();
                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Oops...")
                        .setContentText(getString(R.string.error_creating_backup)).show();
            }
        }
    }

    /**
     * Follows the same flow as ExportToSD, but pushes the fragment with the restore TYPE.
     */
    @OnClick(R.id.dbtools_restore_from_sd)
    void ImportFromSD()
    {
        if (ACTIVE)
        {
            try
            {
                ActivityDialogSubsitute restore_fragment = new ActivityDialogSubsitute();
                Bundle b = new Bundle();
                b.putInt("TYPE", ActivityDialogSubsitute.TYPE_RESTORE_DATABASE);
                restore_fragment.setArguments(b);
                FragmentTransaction ft = GenericUtils.FragmentTransactions(getActivity()
                        .getSupportFragmentManager(), restore_fragment, "restore_fragment", GenericUtils.ANIM_TOP_BOTTOM);
                ft.addToBackStack(null);

                ft.commit();
            } catch (Exception e)
            {
                e.printStackTrace();
                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Oops...")
                        .setContentText(getString(R.string.error_restoring)).show();
            }

        }
    }

    /**
     * Unlike the SD buttons, this ignores ACTIVE. If CheckUpgrade passes, Dropbox authentication
     * starts and a download is recorded for onResume. Otherwise the purchase fragment is pushed.
     * Any exception shows the download error dialog.
     */
    @OnClick(R.id.dbtools_restore_from_dropbox)
    void ImportFromDropBox()
    {
        try
        {
            if (GenericUtils.CheckUpgrade(getActivity()))
            {
                mDBApi.getSession().startAuthentication(getActivity());
                // startAuthentication only launches another screen, so this assignment still
                // happens before onResume runs again.
                DROPBOX_TYPE = DROPBOX_TYPE_DOWNLOAD;

            } else
            {
                ActivityPurchase purchase_fragment = new ActivityPurchase();
                FragmentTransaction ft = GenericUtils.FragmentTransactions(getActivity()
                        .getSupportFragmentManager(), purchase_fragment, "purchase_fragment", GenericUtils.ANIM_TOP_BOTTOM);
                ft.addToBackStack(null);
                ft.commit();
            }
        } catch (Exception e)
        {
            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Oops...")
                    .setContentText(getString(R.string.error_dropbox_download)).show();
        }
    }

    /**
     * Follows the same flow as ImportFromDropBox, but records an upload and uses the upload error
     * message.
     */
    @OnClick(R.id.dbtools_backup_to_dropbox)
    void ExportToDropBox()
    {
        try
        {
            if (GenericUtils.CheckUpgrade(getActivity()))
            {
                mDBApi.getSession().startAuthentication(getActivity());
                DROPBOX_TYPE = DROPBOX_TYPE_UPLOAD;
            } else
            {
                ActivityPurchase purchase_fragment = new ActivityPurchase();
                FragmentTransaction ft = GenericUtils.FragmentTransactions(getActivity()
                        .getSupportFragmentManager(), purchase_fragment, "purchase_fragment", GenericUtils.ANIM_TOP_BOTTOM);
                ft.addToBackStack(null);
                ft.commit();
            }
        } catch (Exception e)
        {
            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Oops...")
                    .setContentText(getString(R.string.error_dropbox_upload)).show();
        }
    }

    /**
     * Downloads the Dropbox copy to external storage on a background thread. Then, on the main
     * thread, it copies that file into the database and refreshes the activity. doInBackground
     * returns 1 only when both the download and the rename succeed, and 0 otherwise.
     */
    public class GrabbingFile extends AsyncTask<Void, Void, Integer>
    {
        ProgressLoading p;

        protected void onPreExecute()
        {
            // The progress indicator is shown before the background work starts, and p.done()
            // dismisses it first thing in onPostExecute.
            p = new ProgressLoading(getActivity(), getString(R.string.restoringbackup));
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Void... params)
        {
            File file = new File(SD_PATH, BACKUP_DATA_PATH);
            // Downloaded beside the card's backup, which it replaces only once complete, so a
            // failed download leaves that backup as it was.
            File download = new File(SD_PATH, BACKUP_DATA_PATH + ".download");
            try (FileOutputStream outputStream = new FileOutputStream(download))
            {
                // The null rev asks for the latest revision, and the null listener means no
                // progress updates.
                DropboxAPI.DropboxFileInfo info = mDBApi.getFile("/timesincedb", null, outputStream, null);
                Log.i("DbExampleLog", "The file's rev is: " + info.getMetadata().rev);
                // renameTo returns false instead of throwing, so a failed replace is turned into
                // result 0 here.
                return download.renameTo(file) ? 1 : 0;
            } catch (DropboxException e)
            {
                Log.d(TAG, "DropBox Exception");
                e.printStackTrace();
            } catch (FileNotFoundException e)
            {
                Log.d(TAG, "File Not Found");
                e.printStackTrace();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
            // Reached only after one of the caught exceptions.
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result)
        {
            p.done();
            switch (result)
            {
                case 1:
                    try
                    {
                        // A failed copy is turned into an exception so it reaches the same error
                        // dialog as the later steps.
                        if (!ImportFileFromSD())
                            throw new IOException("The downloaded backup was not copied into the app");
                        // VersionUpgrade runs on the restored database before the settings are
                        // read back from it. OnColorSet then applies those settings. The casts
                        // require the host activity to be a MainActivity.
                        DatabaseUtils dbh = new DatabaseUtils(getActivity());
                        dbh.VersionUpgrade();
                        ((MainActivity)getActivity()).settings = new DatabaseUtils(getActivity()).GetSettings();
                        ((MainActivity)getActivity()).OnColorSet();
                        // popBackStack removes the top back-stack entry once the restore is
                        // complete.
                        getActivity().getSupportFragmentManager().popBackStack();
                        break;
                    } catch (Exception e)
                    {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Oops...")
                                .setContentText(getString(R.string
                                        .error_dropbox_download)).show();
                        e.printStackTrace();
                        break;
                    }

                // Reached only for result 0. The case 1 branch breaks in both its try and its
                // catch, so it never falls through to here.
                default:
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Oops...")
                            .setContentText(getString(R.string.error_dropbox_download)).show();
                    break;
            }

            super.onPostExecute(result);
        }

    }

    /**
     * Uploads the database on a background thread. It first refreshes the external-storage backup
     * through CreateExportFileOnSD and then sends that file, so the uploaded copy matches the
     * database at that moment. Returns 1 on success and 0 on any failure.
     */
    public class DroppingFile extends AsyncTask<Void, Void, Integer>
    {
        ProgressLoading p;

        protected void onPreExecute()
        {
            p = new ProgressLoading(getActivity(), getString(R.string.creatingbackup));
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Void... params)
        {
            try
            {
                // A failed export returns 0 before any network call, so an older backup on the
                // card is not uploaded in its place.
                if (!CreateExportFileOnSD())
                    return 0;
                File file = new File(SD_PATH, BACKUP_DATA_PATH);
                try (FileInputStream inputStream = new FileInputStream(file))
                {
                    // putFileOverwrite replaces any existing "/timesincedb" in the app folder.
                    // file.length() tells the client how many bytes to read from the stream.
                    mDBApi.putFileOverwrite("/timesincedb", inputStream, file.length(), null);
                }
                return 1;
            } catch (DropboxException e)
            {
                Log.d(TAG, "DropBox Exception");
                e.printStackTrace();
            } catch (FileNotFoundException e)
            {
                Log.d(TAG, "File Not Found");
                e.printStackTrace();
            } catch (IOException e)
            {
                e.printStackTrace();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result)
        {
            p.done();
            switch (result)
            {
                case 1:
                    // The success dialog appears only for result 1. Any other value shows the
                    // upload error.
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText("Success...")
                            .setContentText(getString(R.string.filepushed)).show();
                    break;

                default:
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Oops...")
                            .setContentText(getString(R.string.error_dropbox_upload)).show();
                    break;
            }
            super.onPostExecute(result);
        }

    }


}
