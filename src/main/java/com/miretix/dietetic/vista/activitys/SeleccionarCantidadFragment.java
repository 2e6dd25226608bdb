/*
 * Shows a dialog where the user types a quantity and picks a unit from a spinner filled according
 * to an element type, then hands the choice back to whoever opened it. newInstance packs the
 * position, original quantity and type into the arguments Bundle, onCreate copies them into
 * fields, and onCreateView builds the widgets from those fields. On accept, the number, the id of
 * the unit whose name matches the spinner text, the position and the type travel in an Intent.
 * That Intent goes either to the target fragment's onActivityResult or to the listener chosen in
 * onAttach. Cancel reports RESULT_CANCELED along the same two paths.
 */
package com.miretix.dietetic.vista.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.miretix.dietetic.R;
import com.miretix.dietetic.vista.pojos.IdNombreSpinPojo;
import com.miretix.dietetic.vista.servicios.ServicioUnidad;

import java.util.List;

/**
 * Activities that contain this fragment must implement the
 * {@link SeleccionarCantidadFragment.AvisoDialogListenerI} interface
 * to handle interaction events.
 * Use the {@link SeleccionarCantidadFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SeleccionarCantidadFragment extends DialogFragment {
    private static final String TAG_LOG = SeleccionarCantidadFragment.class.getSimpleName();
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "posicionParaModificarCantidad";
    private static final String ARG_PARAM2 = "cantidadOriginal";
    private static final String ARG_PARAM3 = "idTipoElemento";
    /**
     * Position of the item being edited, returned as ID_ELEMENTO; it stays 0 when the dialog comes
     * from crear.
     */
    private int mPosicionParaModificarCantidad;
    /**
     * Set from the arguments in onCreate. Without arguments (crear) it stays 0.0, as getDouble
     * gives for a missing key.
     */
    private Double mCantidadOriginal = 0.0;
    /**
     * Element type: it decides which units are loaded and is returned unchanged as
     * ID_TIPO_ELEMENTO.
     */
    private byte mIdTipoElemento;
    private Spinner spinnerUnidades;
    private long posSeleccionadoSpinner;
    /**
     * Text of the spinner's current item; on accept it is compared against each unit's getNombre()
     * to recover the unit id.
     */
    private String valorSeleccionadoSpinner;
    private List<IdNombreSpinPojo> listaUnidades;
    /**
     * Unit id found on accept; if no name matches, it keeps its previous value, which is 0 for a
     * fresh fragment.
     */
    private int idElementoSeleccionadoSpinner;

    /**
     * Set in onAttach; it stays null when neither the host context nor the target fragment
     * implements the interface.
     */
    AvisoDialogListenerI mListenerDialog;
    /**
     * Positive carries the result Intent; negative carries none.
     */
    public interface AvisoDialogListenerI {
        void onDialogPositiveClick(DialogFragment dialog, Intent intent);
        void onDialogNegativeClick(DialogFragment dialog);
    }

    /**
     * Builds the dialog without arguments, so onCreate leaves position 0, quantity 0.0 and type 0.
     */
    public static SeleccionarCantidadFragment crear(){
        Log.d(TAG_LOG, "crear");
        return new SeleccionarCantidadFragment();
    }
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param paramPosicionParaModificarCantidad
     * @param paramCantidadOriginal
     * @param paramIdTipoElemento
     * @return A new instance of fragment SeleccionarCantidadFragment.
     */
    public static SeleccionarCantidadFragment newInstance(int paramPosicionParaModificarCantidad, Double paramCantidadOriginal, byte paramIdTipoElemento) {
        // The values go in the arguments rather than in fields, so they survive the system
        // rebuilding the fragment through the empty constructor.
        Log.d(TAG_LOG, "newInstance-SeleccionarCantidadFragment");
        SeleccionarCantidadFragment fragment = new SeleccionarCantidadFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, paramPosicionParaModificarCantidad);
        // putDouble takes a primitive, so the Double is unboxed here and a null quantity throws
        // NullPointerException.
        args.putDouble(ARG_PARAM2, paramCantidadOriginal);
        args.putByte(ARG_PARAM3, paramIdTipoElemento);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework re-creates fragments through this public no-argument constructor.
     */
    public SeleccionarCantidadFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG_LOG, "onCreate");
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment comes from crear.
        if (getArguments() != null) {
            mPosicionParaModificarCantidad = getArguments().getInt(ARG_PARAM1);
            mCantidadOriginal = getArguments().getDouble(ARG_PARAM2);
            mIdTipoElemento = getArguments().getByte(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_seleccionar_cantidad, container, false);
        TextView lblCantidad = (TextView) view.findViewById(R.id.lblCantidad);
        TextView lblUnidades = (TextView) view.findViewById(R.id.lblUnidades);
        final EditText txtCantidad = (EditText) view.findViewById(R.id.txtCantidad);
        // Prefills the original value as Double.toString gives it, e.g. 150 shows as "150.0" and
        // crear shows "0.0".
        txtCantidad.setText(""+mCantidadOriginal.toString());
        // The soft keyboard follows focus: it opens when the field gains focus and closes when it
        // loses it.
        txtCantidad.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService (Context.INPUT_METHOD_SERVICE);
                if(hasFocus)
                    imm.showSoftInput(v, 0);
                else
                    imm.hideSoftInputFromWindow(v.getWindowToken(),0);
            }
        });

        txtCantidad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Se solicita que se muestre el teclado virtual y se selecciona el texto.
                //Obtener una referencia al servicio del teclado virtual
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService (Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(v, 0);
                txtCantidad.setSelected(true);
                // Selecting all the text makes the first keystroke replace the prefilled value
                // instead of appending to it.
                txtCantidad.selectAll();
            }});




        /*
         * Rellenamos el combo de unidades segun el tipo de elemento.
         */
        spinnerUnidades = (Spinner) view.findViewById(R.id.spinnerUnidades);

        if (spinnerUnidades != null) {

            try {
                // Units are looked up for mIdTipoElemento. An exception is only printed, and
                // listaUnidades keeps whatever it held before.
                listaUnidades = ServicioUnidad.buscarUnidadesParaSeleccion(getContext(),"nombre", mIdTipoElemento);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The ArrayAdapter draws each IdNombreSpinPojo through its toString().
            ArrayAdapter spinnerAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, listaUnidades);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerUnidades.setAdapter(spinnerAdapter);
            spinnerUnidades.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The text stored here is what the accept button matches against unit names.
                    valorSeleccionadoSpinner = parent.getItemAtPosition(position).toString();
                    posSeleccionadoSpinner = id;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        Button btnAceptar = (Button) view.findViewById(R.id.btnAceptar);
        btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // parseDouble accepts forms such as "150.0" or "1e2". Empty or non-numeric text
                // throws NumberFormatException, and the dialog stays open with a message.
                Double cantidad;
                try {
                    cantidad = Double.parseDouble(""+txtCantidad.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(getContext(), getString(R.string.error_campos_obligatorios), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Every entry is checked, so if several units share the selected name the last
                // one's id wins.
                for( IdNombreSpinPojo unidadSpinPojo : listaUnidades) {
                    if (valorSeleccionadoSpinner.equals(unidadSpinPojo.getNombre())) {
                        idElementoSeleccionadoSpinner = unidadSpinPojo.get_id();
                    }
                }

                Intent data = new Intent();
                data.putExtra("CANTIDAD", cantidad);
                // The id is narrowed to byte, so ids from 128 up wrap; e.g. 200 becomes -56.
                data.putExtra("ID_UNIDAD", (byte)idElementoSeleccionadoSpinner);
                data.putExtra("ID_ELEMENTO", mPosicionParaModificarCantidad);
                data.putExtra("ID_TIPO_ELEMENTO", mIdTipoElemento);
                // The Intent is stored on the activity because the target-fragment branch reads it
                // back through getActivity().getIntent().
                getActivity().setIntent(data);
                // With a target fragment the result goes straight to its onActivityResult.
                // Otherwise it is set as the activity result and also passed to the listener.
                if(getTargetFragment() != null)
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, getActivity().getIntent());
                else
                {
                    getActivity().setResult(Activity.RESULT_OK, data);
                    mListenerDialog.onDialogPositiveClick(SeleccionarCantidadFragment.this, data);
                }

            // The dialog closes only after the result has been delivered; the early return on bad
            // input skips this and keeps it open.
            getDialog().dismiss();
            }});
        Button btnCancelar = (Button) view.findViewById(R.id.btnCancelar);
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener hears about the cancel before the result code is set.
                mListenerDialog.onDialogNegativeClick(SeleccionarCantidadFragment.this);
                    if (getTargetFragment() != null)
                        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, getActivity().getIntent());
                    else
                        getActivity().setResult(Activity.RESULT_CANCELED);
                    // cancel() rather than dismiss() so the dialog goes through its cancel path.
                    getDialog().cancel();

            }});

        return view;
    }

    @Override
    public void onAttach(Context context){
        Log.d(TAG_LOG, "onAttach");
        super.onAttach(context);
        // The listener is the host when it implements the interface. Otherwise it is the target
        // fragment, if that implements it, as ElementosFragment does.
        if(context instanceof AvisoDialogListenerI) {
            mListenerDialog = (AvisoDialogListenerI) context;
        } else if (getTargetFragment() instanceof AvisoDialogListenerI) {
            mListenerDialog = (AvisoDialogListenerI) getTargetFragment();
        }
    }

}
