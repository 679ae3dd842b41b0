package com.ge.predix.mobile.util;

import com.ge.predix.mobile.logging.PredixSDKLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import org.jasypt.encryption.pbe.StandardPBEStringEncryptor;
import org.jasypt.properties.EncryptableProperties;
import org.jasypt.properties.PropertyValueEncryptionUtils;

public class ConfigurationFileManager {

        File configurationFile = null;

        /**
         * Constructor.
         * @param configurationFile
         */
        public ConfigurationFileManager(File configurationFile) {
            this.configurationFile = configurationFile;
        }

        /**
         * Writes a Value to the File it represents.
         * @param key
         * @param data
         * @throws IOException
         */
        public void write(String key, String data) throws IOException {

            Properties props = new Properties();

            store(props, key, data);

        }

        /**
         * Writes an Encrypted Value to the File it represents.
         * @param key
         * @param data
         * @param encryptor
         * @throws IOException
         */
        public void encryptableWrite(String key, String data, StandardPBEStringEncryptor encryptor) throws IOException {

            Properties props = new EncryptableProperties(encryptor);

            store(props, key, PropertyValueEncryptionUtils.encrypt(data, encryptor));

        }

        /**
         * Store Method is For Internal Use Only.
         * @param props
         * @param key
         * @param data
         * @throws IOException
         */
        private void store(Properties props, String key, String data) throws IOException {
            File propertiesFile = configurationFile;

            if (!propertiesFile.exists()) {
                create();
            }

                FileOutputStream fileOut = null;

                try (FileInputStream fileIn = new FileInputStream(propertiesFile)) {
                    props.load(fileIn);

                    props.setProperty(key, data);

                    fileOut = new FileOutputStream(propertiesFile);

                    props.store(fileOut, "Predix Mobile Configuration");
                } catch (IOException e) {
                    String errorMsg = "Unable to open or write " + configurationFile + ". " + e.getLocalizedMessage();
                    PredixSDKLogger.error(getClass().getName(), errorMsg);
                    throw new IOException(errorMsg, e);
                } finally {
                    try {
                        if (fileOut != null) {
                            fileOut.close();
                        }
                    } catch (IOException e) {
                        String errorMsg = "Unable to close " + configurationFile + ". " + e.getLocalizedMessage();
                        PredixSDKLogger.error(getClass().getName(), errorMsg);
                        throw new IOException(errorMsg, e);
                    }
                }
        }

        /**
         * Reads a value from the File it represents.
         * @param key
         * @return String data
         * @throws IOException
         */
        public String read(String key) throws IOException {

            if (contains(key)) {
                Properties props = new Properties();

                try (FileInputStream fileIn = new FileInputStream(configurationFile)) {
                    props.load(fileIn);
                } catch (IOException e) {
                    String errorMsg = e.getLocalizedMessage();
                    PredixSDKLogger.error(getClass().getName(), errorMsg);
                    throw new IOException(errorMsg, e);
                }

                return props.getProperty(key);

            }
            else {

                return null;

            }

        }

        /**
         * Deletes the configuration file File it represents.
         * @return Boolean
         */
        public Boolean delete() {

            Boolean isDeleted = false;

            File file = configurationFile;

            if (file.exists()) {
                isDeleted = file.delete();
            }

            return isDeleted;
        }

        /**
         * Creates the configuration file it represents.
         * @return Boolean
         * @throws IOException
         */
        public Boolean create() throws IOException {

            File file = configurationFile;

            try {
                return file.createNewFile();

            } catch (IOException e) {
                String errorMsg = "Unable to create " + configurationFile + ". " + e.getLocalizedMessage();
                PredixSDKLogger.error(getClass().getName(), errorMsg);
                throw new IOException(errorMsg, e);
            }

        }

        /**
         * Returns a Boolean representing if the File it represents exists.
         * @return Boolean
         */
        public Boolean exists() {

            File file = configurationFile;

            return file.exists();
        }

        /**
         * Returns a Boolean representing if the File it represents contains the provided key.
         * @param key
         * @return Boolean
         * @throws IOException
         */
        public Boolean contains(String key) throws IOException {
            File file = configurationFile;

            if (file != null && file.exists()) {
                Properties props = new Properties();

                try (FileInputStream fileIn = new FileInputStream(configurationFile)) {
                    props.load(fileIn);
                } catch (IOException e) {
                    String errorMsg = "Unable to open " + configurationFile + ". " + e.getLocalizedMessage();
                    PredixSDKLogger.error(getClass().getName(), errorMsg);
                    throw new IOException(errorMsg, e);
                }

                return props.containsKey(key);
            } else {
                throw new FileNotFoundException(file + " (No such file or directory)");
            }
        }

}
