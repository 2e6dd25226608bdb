/*
 * Shows the foods, dishes or menus of one meal moment in a RecyclerView, with the summed proteins,
 * fats, carbohydrates and energy under it. newInstance packs the arguments, onCreate reads them
 * back, onCreateView caches the views, and onActivityCreated calls asociaListaRecicler, which
 * builds or refreshes the adapter, sizes the list and recomputes the totals. Rows are added
 * through BuscadorActivity (request code 1), edited through a SeleccionarCantidadFragment dialog
 * (request code 0), and both results come back through onActivityResult. Rows are deleted through
 * the context menu. The adapter, listaElementos and the host listener mListener are shared by all
 * of these paths.
 */
package com.miretix.dietetic.vista.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miretix.dietetic.R;
import com.miretix.dietetic.negocio.ConstantesDietetic;
import com.miretix.dietetic.negocio.Utilidades;
import com.miretix.dietetic.negocio.dtos.DtoElemento_ParaTabla;
import com.miretix.dietetic.vista.listeners.OnActualizarInteractionListenerI;
import com.miretix.dietetic.vista.listeners.OnFragmentInteractionListenerI;
import com.miretix.dietetic.vista.servicios.ServicioElemento;

import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnFragmentInteractionListenerI}
 * interface.
 */
public class ElementosFragment extends Fragment implements OnActualizarInteractionListenerI, OnFragmentInteractionListenerI, SeleccionarCantidadFragment.AvisoDialogListenerI {

    /**
     * Bundle keys written by newInstance and read back in onCreate, so the values survive the
     * system re-creating the fragment.
     */
    private static final String ARG_PARAM1 = "buscador";
    private static final String ARG_PARAM2 = "idElementoPadre";
    private static final String ARG_PARAM3 = "momento";
    private static final String ARG_PARAM4 = "titulo";
    private static final String ARG_PARAM5 = "tituloAporte";
    private static final String ARG_PARAM6 = "modo";

    /**
     * Extra keys sent to BuscadorActivity when the add button is pressed.
     */
    public static final String PARAM_BUSCADOR = "buscador";
    public static final String PARAM_OPCION_ANADIR = "anadir";

    public static final String PARAM_PULSADO_DESDE_MENU = "pulsado_desde_menu";
    /**
     * Request codes that onActivityResult switches on: 0 is set as the dialog's target request
     * code and 1 is used for the search activity.
     */
    public static final int DIALOG_FRAGMENT_SELECCIONAR_CANTIDAD = 0;
    public static final int OPCION_ANADIR_ELEMENTO = 1;
    private static final String TAG_LOG = ElementosFragment.class.getSimpleName();

    /**
     * Search kind passed to BuscadorActivity and to ServicioElemento; onCreate maps it to
     * idTipoElemento.
     */
    private int mBuscador = 0;
    /**
     * Public and also settable through setModo; when it equals MODO_READ, the add button only
     * shows a hint.
     */
    public int paramModo;
    private int mIdElementoPadre;
    private byte mIdMomento;
    private String mLblTituloFragment;
    private String mLblTituloAporte;
    private OnFragmentInteractionListenerI mListener;
    private RecyclerView recyclerView;
    private TextView lblAporteNutricional;
    private TextView lblTotalEnergia;
    private ImageView imgAddElemento;
    private ElementosFragmentAdapter adaptador;
    private List<DtoElemento_ParaTabla> listaElementos;
    private RelativeLayout relativeLayout_Elementos;
    private LinearLayout lay_aporte;
    /**
     * Stays at the byte default 0 if mBuscador matches none of the three search constants in
     * onCreate.
     */
    private byte idTipoElemento;
    private TextView lblTituloFragment;
    private TextView txtProteinas;
    private TextView txtGrasas;
    private TextView txtHidratos;
    private TextView txtEnergia;
    private static final boolean bDebug = false;

    /**
     * Creates the fragment without arguments, so onCreate skips argument reading and every field
     * keeps its default until a setter changes it.
     */
    public static ElementosFragment crear() {
        Log.d(TAG_LOG, "crear-ElementosFragment-static");
        ElementosFragment fragment = new ElementosFragment();
        return fragment;
    }

    public static ElementosFragment newInstance(int paramBuscador, int paramIdElementoPadre, byte paramIdMomento,
                                                String paramTitulo, String paramTituloAporte, int paramModo) {
        Log.d(TAG_LOG,"newInstance-ElementosFragment - (" + paramIdMomento + ") " + paramIdMomento);
        ElementosFragment fragment = new ElementosFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, paramBuscador);
        args.putInt(ARG_PARAM2, paramIdElementoPadre);
        args.putByte(ARG_PARAM3, paramIdMomento);
        args.putString(ARG_PARAM4, paramTitulo);
        args.putString(ARG_PARAM5, paramTituloAporte);
        args.putInt(ARG_PARAM6, paramModo);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        Log.v(TAG_LOG, "onAttach " + mIdMomento);
        super.onAttach(context);
        // mListener is used without a null check in asociaListaRecicler and onActivityResult, so
        // the host must implement the interface or attaching fails here.
        if (context instanceof OnFragmentInteractionListenerI) {
            mListener = (OnFragmentInteractionListenerI) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " se debe implementar OnFragmentInteractionListenerI");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mBuscador = getArguments().getInt(ARG_PARAM1);
            mIdElementoPadre = getArguments().getInt(ARG_PARAM2);
            mIdMomento = getArguments().getByte(ARG_PARAM3);
            mLblTituloFragment = getArguments().getString(ARG_PARAM4);
            mLblTituloAporte = getArguments().getString(ARG_PARAM5);
            // Maps the search kind to the element type that actualizarEnergia later passes up to
            // the host.
            if (ConstantesDietetic.BUSCADOR_DE_ALIMENTOS == mBuscador)
                idTipoElemento = ConstantesDietetic.ALIMENTO;
            else if (ConstantesDietetic.BUSCADOR_DE_PLATOS == mBuscador)
                idTipoElemento = ConstantesDietetic.PLATO;
            else if (ConstantesDietetic.BUSCADOR_DE_MENU == mBuscador)
                idTipoElemento = ConstantesDietetic.MENU;
            // On first creation onCreate runs before onCreateView, so this label is usually still
            // null here; asociaListaRecicler and recalcularYActualizarEnergiaPantalla set the text
            // again once the views exist.
            if (lblAporteNutricional != null) {
                lblAporteNutricional.setText(mLblTituloAporte);
            }
            paramModo = getArguments().getInt(ARG_PARAM6);
        }

        Log.v(TAG_LOG, "onCreate " + mIdMomento);
    }


    /**
     * Requires adaptador to exist. Call it only after setAdaptador or asociaListaRecicler, or the
     * call throws.
     */
    public void setIdElementoPadre(int idElementoPadre) {
        // Only changes the parent id that later ServicioElemento calls receive; the rows already
        // in the list are not reloaded.
        mIdElementoPadre = idElementoPadre;
        getAdaptador().notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.v(TAG_LOG, "onCreateView " + mIdMomento);
        // Inflate the layout for this fragment
        View vista = inflater.inflate(R.layout.fragment_rv_elemento_comida, container, false);
        // Only caches view references here; the adapter is attached later, in onActivityCreated
        // through asociaListaRecicler.
        lblAporteNutricional = (TextView) vista.findViewById(R.id.lblAporteNutricional);
        lblTituloFragment = (TextView) vista.findViewById(R.id.lblTituloFragment);
        lblTotalEnergia = (TextView) vista.findViewById(R.id.lblTotalEnergia);
        recyclerView = (RecyclerView) vista.findViewById(R.id.recyclerView_elementos);

        imgAddElemento = (ImageView) vista.findViewById(R.id.img_add_elemento);

        relativeLayout_Elementos = (RelativeLayout) vista.findViewById(R.id.relativeLayout_Elementos);
        lay_aporte = (LinearLayout) vista.findViewById(R.id.lay_aporte);

        txtProteinas = (TextView) vista.findViewById(R.id.txtProteinas);
        txtGrasas = (TextView) vista.findViewById(R.id.txtGrasas);
        txtHidratos = (TextView) vista.findViewById(R.id.txtHidratos);
        txtEnergia = (TextView) vista.findViewById(R.id.txtEnergia);

        return vista;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case OPCION_ANADIR_ELEMENTO:
                if (resultCode == Activity.RESULT_CANCELED) {
                    Toast.makeText(getContext(), "Resultado cancelado", Toast.LENGTH_SHORT).show();
                } else if (requestCode == OPCION_ANADIR_ELEMENTO &&
                        resultCode == Activity.RESULT_OK) {
                    // On RESULT_OK the search activity must return these extras; an Intent without
                    // extras makes getExtras() return null and this line throws.
                    int idElemento = data.getExtras().getInt("ID_ELEMENTO");
                    double cantidad = data.getExtras().getDouble("CANTIDAD");
                    byte idUnidad = data.getExtras().getByte("ID_UNIDAD");
                    byte idTipoElem = data.getExtras().getByte("ID_TIPO_ELEMENTO");
                    // Builds the new row from the returned id, quantity, unit and type, together
                    // with this fragment's search kind, parent id and moment.
                    DtoElemento_ParaTabla dtoElemento_ParaTabla =
                            ServicioElemento.obtenerDtoElemento_ParaTabla_pasandole_cantidad_unidad(getContext(), this.mBuscador, idElemento, this.mIdElementoPadre, cantidad, idUnidad,
                                    mIdMomento, 1, idTipoElem);
                    // The row is added, the adapter reattached, the list resized to the new row
                    // count, the totals recomputed, the host told the element id, and the last
                    // position announced as inserted.
                    adaptador.addItem(dtoElemento_ParaTabla);
                    recyclerView.setAdapter(adaptador);
                    redimensionRecyclerView();
                    recalcularYActualizarEnergiaPantalla();
                    mListener.itemAnadido(idElemento);
                    recyclerView.getAdapter().notifyItemInserted(recyclerView.getAdapter().getItemCount() - 1);
                }
                break;
            case DIALOG_FRAGMENT_SELECCIONAR_CANTIDAD:
                if (resultCode == Activity.RESULT_OK) {
                    // Quantity and unit chosen in the dialog that mostrarDialogoIntroducirCantidad
                    // opened for this fragment.
                    double cantidad = data.getExtras().getDouble("CANTIDAD");
                    byte unidad = data.getExtras().getByte("ID_UNIDAD");
                    // Uses the position the adapter holds as current, the same value the edit menu
                    // used to open the dialog.
                    int iPos = adaptador.getCurrentPosition();
                    DtoElemento_ParaTabla elementoModificado = modificarElemento(iPos, cantidad, unidad);
                    adaptador.modifyItem(iPos,elementoModificado);
                    recyclerView.setAdapter(adaptador);
                    // Registers the list for the context menu again after the adapter is reset, so
                    // long presses keep opening it.
                    registerForContextMenu(recyclerView);

                    recalcularYActualizarEnergiaPantalla();
                }
        }
    }

    /**
     * Sets both titles, then asks ServicioElemento for totals keyed by nutrient constants over
     * listaElementos and writes each rounded total into its text view. The four text views are
     * used without null checks, so this needs onCreateView to have run.
     */
    public double recalcularYActualizarEnergiaPantalla(){
        double totalRecalculada = 0;
        if(lblTituloFragment!=null) {
            lblTituloFragment.setText(mLblTituloFragment);
        }
        if (lblAporteNutricional != null) {
            lblAporteNutricional.setText(mLblTituloAporte);
        }
        Hashtable<Byte,Double> totalAporte = ServicioElemento.calcularTotalAportes(this.listaElementos);
        txtProteinas.setText("" + Utilidades.redondear(totalAporte.get(ConstantesDietetic.CTE_PROTEINAS)));
        txtGrasas.setText("" + Utilidades.redondear(totalAporte.get(ConstantesDietetic.CTE_GRASAS)));
        txtHidratos.setText("" + Utilidades.redondear(totalAporte.get(ConstantesDietetic.CTE_HIDRATOS)));
        txtEnergia.setText("" + Utilidades.redondear(totalAporte.get(ConstantesDietetic.CTE_ENERGIA)));

        return totalRecalculada;
    }

    /**
     * Sizes the list at 155 px per row and the container 248 px taller. For example, 3 rows give
     * 465 and 713, and an empty list still gets one row: 155 and 403. Does nothing before
     * onCreateView.
     */
    public void redimensionRecyclerView() {
        //tamaño del RecyclerView
        if(recyclerView!=null) {
            //noinspection UnnecessaryLocalVariable,UnnecessaryLocalVariable
            int tamano_item = 155;
            int elementos = 0;
            if (this.listaElementos != null) {
                elementos = this.listaElementos.size();
            }
            Log.d(TAG_LOG, "Momento:" + mIdMomento + "Elementos:" + elementos);
            // The width is read and written back unchanged; only the height is changed.
            int widthRV = recyclerView.getLayoutParams().width;
            int heightRV = 0;
            if (elementos > 0) {
                heightRV = elementos * tamano_item;
            } else {
                heightRV = 1 * tamano_item;
            }
            // Sets the minimum to one row, so the check below keeps the height at 155 or more.
            recyclerView.setMinimumHeight(tamano_item);
            if (heightRV < recyclerView.getMinimumHeight()) {
                heightRV = recyclerView.getMinimumHeight();
            }
            recyclerView.getLayoutParams().width = widthRV;
            recyclerView.getLayoutParams().height = heightRV;
            recyclerView.requestLayout();

            relativeLayout_Elementos.getLayoutParams().height = heightRV + 248;
            relativeLayout_Elementos.requestLayout();
        }
    }

    public ElementosFragmentAdapter getAdaptador() {
        return adaptador;
    }

    /**
     * Creates the adapter only once, from whatever listaElementos holds at that moment, which is
     * null if setListaElementos was not called first.
     */
    public void setAdaptador() {
        if (adaptador == null) {
            adaptador = new ElementosFragmentAdapter(getContext(), listaElementos, mListener);
        }
    }

    public void setListaElementos(List<DtoElemento_ParaTabla> listaElementos) {
        if (listaElementos != null) {
            this.listaElementos = listaElementos;
        } else {
            // A null list becomes the shared immutable empty list.
            this.listaElementos = Collections.emptyList();
        }
    }

    public void setModo(int iModo) {
        paramModo = iModo;
    }

    /**
     * Returns the current height of component 0 (the list), 1 (the outer layout) or 2 (the
     * nutrient block), plus 380. When that view is missing it falls back to 155, 156 or 150, so
     * component 0 with no list gives 535. Any other component value gives 380.
     */
    public int getHeight(int componente){
        int iValor = 0;
        if(componente==0) {
            if (this.recyclerView != null) {
                iValor = recyclerView.getHeight();
            } else {
                iValor = 155;
            }
        }
        else if(componente==1) {
            if(relativeLayout_Elementos!= null){
                iValor = relativeLayout_Elementos.getHeight();
            }else{
                iValor = 156;
            }
        }
        else if(componente==2){
            if(lay_aporte!= null){
                iValor = lay_aporte.getHeight();
            }else{
                iValor = 150;
            }
        }


        return iValor +122 +258;
    }

    /**
     * Does nothing until onCreateView has set recyclerView. On the first call it creates the
     * adapter, using an empty list if listaElementos is null; later calls hand the current
     * listaElementos to the existing adapter.
     */
    public void asociaListaRecicler() {
        if(recyclerView!=null) {
            if (lblTituloFragment != null) {
                lblTituloFragment.setText(mLblTituloFragment);
            }
            if (lblAporteNutricional != null) {
                lblAporteNutricional.setText(mLblTituloAporte);
            }
            LineaDivider lineaDivider = new LineaDivider(recyclerView.getContext());
            recyclerView.addItemDecoration(lineaDivider);
            if (adaptador == null) {
                if (this.listaElementos == null) {
                    adaptador = new ElementosFragmentAdapter(getContext(), Collections.<DtoElemento_ParaTabla>emptyList(), mListener);
                } else {
                    adaptador = new ElementosFragmentAdapter(getContext(), this.listaElementos, mListener);
                }
            } else {
                this.adaptador.setItems(this.listaElementos);
            }
            // The order matters: the adapter is set before the resize and the totals, which read
            // listaElementos, and the host is notified last with the MENU type whatever this
            // fragment's own type is.
            recyclerView.setAdapter(adaptador);
            registerForContextMenu(recyclerView);
            redimensionRecyclerView();
            recalcularYActualizarEnergiaPantalla();
            mListener.actualizarEnergia(ConstantesDietetic.MENU);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.v(TAG_LOG, "onActivityCreated " + mIdMomento);
        // The list must be bound before the button listener is set; imgAddElemento comes from
        // onCreateView, so the layout must contain it.
        asociaListaRecicler();
        imgAddElemento.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In mode 2 elements are added through the edit (pencil) option instead
                if (paramModo != ConstantesDietetic.MODO_READ) {
                    try {
                        // The activity class is resolved from its canonical name; a
                        // ClassNotFoundException is only printed, and nothing opens.
                        String nombreCualificadoClase = BuscadorActivity.class.getCanonicalName();
                        Class<?> clazz = Class.forName(nombreCualificadoClase);

                        Intent intent = new Intent(getContext(), clazz);
                        intent.putExtra(PARAM_BUSCADOR, mBuscador);
                        intent.putExtra(PARAM_OPCION_ANADIR, true);
                        // The search lists what the signed-in user owns: the host has the id.
                        intent.putExtra(BuscadorActivity.PARAM_ID_USUARIO, getActivity().getIntent().getIntExtra(BuscadorActivity.PARAM_ID_USUARIO, ConstantesDietetic.ID_USUARIO_INVITADO));
                        intent.putExtra(PARAM_PULSADO_DESDE_MENU, true);
                        // The fragment's own startActivityForResult makes the result arrive in
                        // this fragment's onActivityResult under request code 1.
                        startActivityForResult(intent, OPCION_ANADIR_ELEMENTO);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getContext(),
                            getString(R.string.pulse_lapiz_para_anadir),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detaching, actualizarEnergia skips the host call, but the other paths that use
        // mListener do not check it.
        mListener = null;
        Log.v(TAG_LOG, "ElementosFragment-onDetach " + mIdMomento);
    }

    /**
     * This callback, itemAnadido and both dialog callbacks have empty bodies, so events delivered
     * to this fragment through them have no effect.
     */
    @Override
    public void itemClick(String nombreView, int id, int posId, byte idTipoElemento) {

    }

    @Override
    public void onLongClick(View view, int id) {

    }

    @Override
    public void itemAnadido(int num) {

    }

    /**
     * Ignores its argument; it refreshes the totals and passes this fragment's own idTipoElemento
     * up to the host.
     */
    @Override
    public void actualizarEnergia(byte tipoElementoActualizar) {
        Log.d(TAG_LOG, "actualizarEnergia desde ElementosFragment " + mIdMomento);
        recalcularYActualizarEnergiaPantalla();
        if(mListener!=null){
            mListener.actualizarEnergia(idTipoElemento);
        }
    }

    /**
     * Both arguments are ignored; the height comes only from the current size of listaElementos.
     */
    @Override
    public void redimensionarComponente(byte idMomento, int sumarNumElementos) {
        Log.d(TAG_LOG, "redimensionarComponente desde ElementosFragment " + mIdMomento);
        redimensionRecyclerView();
    }

    @Override
    public void cambioPadre(int id) {
        // Stores the new parent id and rebinds. listaElementos itself is unchanged, so the rows
        // shown are the same.
        mIdElementoPadre = id;
        asociaListaRecicler();
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog, Intent data) {

    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflater = new MenuInflater(getContext());
        inflater.inflate(R.menu.menu_contextual_eliminar_editar_elementos, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Context-item selections can reach every attached fragment, so only the fragment visible
        // to the user acts on them.
        if(getUserVisibleHint()){
            switch(item.getItemId()){
                case R.id.action_delete:
                    Toast.makeText(getContext(), getString(R.string.eliminando_elemento), Toast.LENGTH_SHORT).show();
                    // Deletes the row at the adapter's current position, then recomputes the
                    // totals before shrinking the list.
                    int iPos = adaptador.getCurrentPosition();
                    adaptador.removeItem(iPos);
                    recalcularYActualizarEnergiaPantalla();
                    redimensionRecyclerView();
                    return true;
                case R.id.action_edit:
                    Log.d(TAG_LOG, "instanciarFragment " + mIdMomento);
                    adaptador.getCurrentPosition();
                    // Opens the quantity dialog for the current row; its result returns to
                    // onActivityResult under request code 0.
                    mostrarDialogoIntroducirCantidad(adaptador.getCurrentPosition());
                    Toast.makeText(getContext(), getString(R.string.editando), Toast.LENGTH_SHORT).show();
                    return true;
                default:
                    return super.onContextItemSelected(item);
            }

        }else{
            return super.onContextItemSelected(item);
        }
    }

    /**
     * The Double and Byte arguments are unboxed when passed on, so a null value throws. The
     * element id and type are kept from the existing row, and only the quantity and unit change.
     */
    public DtoElemento_ParaTabla modificarElemento(int position, Double cantidadNueva, Byte unidadNueva) {
        int idElemento = adaptador.getItem(position).getIdElemento();
        byte idTipoElem = adaptador.getItem(position).getIdTipoElemento();
        DtoElemento_ParaTabla elementoModificado = ServicioElemento.obtenerDtoElemento_ParaTabla_pasandole_cantidad_unidad(getContext(), this.mBuscador, idElemento, this.mIdElementoPadre, cantidadNueva, unidadNueva,
                mIdMomento, 1, idTipoElem);

        return elementoModificado;
    }

    /**
     * The dialog gets the row position, its current quantity and its type. Setting this fragment
     * as its target with request code 0 is how the chosen values are routed back.
     */
    private void mostrarDialogoIntroducirCantidad(int position){
        FragmentManager fragmentManager = getFragmentManager();
        SeleccionarCantidadFragment seleccionarCantidadFragment = SeleccionarCantidadFragment.newInstance(position, adaptador.getItem(position).getCantidad(), adaptador.getItem(position).getIdTipoElemento());
        seleccionarCantidadFragment.setTargetFragment(this, DIALOG_FRAGMENT_SELECCIONAR_CANTIDAD);
        seleccionarCantidadFragment.show(fragmentManager, "SeleccionarCantidadFragment");
    }
}
