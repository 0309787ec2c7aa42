/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.form;

import kd.bos.entity.datamodel.IDataModel;

public interface IFormView {
    FormShowParameter getFormShowParameter();

    void showErrorNotification(String message);

    void showSuccessNotification(String message);

    IFormView getView(String pageId);

    IDataModel getModel();

    <T> T getService(Class<T> serviceClass);

    String getPageId();

    void showForm(FormShowParameter parameter);
}
